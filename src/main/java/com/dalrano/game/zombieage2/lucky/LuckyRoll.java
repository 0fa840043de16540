package com.dalrano.game.zombieage2.lucky;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.upgrade.Weapon;

/**
 * Rolls one prize from cumulative weight tables; the outcome constant returned is also the matched
 * symbol index.
 */
public class LuckyRoll {

	private int resultLevel;
	public final static int OUTCOME_NONE = 0;
	public final static int OUTCOME_COINS = 1;
	public final static int OUTCOME_BONUS = 2;
	public final static int OUTCOME_WEAPON = 3;
	public final static int OUTCOME_JACKPOT = 4;
	private int resultKind;
	private int coinValue;
	private int weaponValue;
	private int bonusValue;
	private int jackpotValue;
	private boolean rolled;
	
	// index of the entry picked by the latest tier roll
	private int tierIndex;
	
	// reward values and their cumulative weights
	private final static int[] COIN_AMOUNTS 		= new int[] {     250,     500,   1000,    2000,    5000};
	private final static int[] COIN_WEIGHTS 		= new int[] {      45,      70,     85,      95,     100};
	private final static int[] WEAPON_MULTIPLIERS = new int[] {        1,       2,      4,       8,      20};
	private final static int[] BONUS_WEIGHTS 		= new int[] {      50,      70,     85,      95,     100};
	private final static int[] BONUS_AMOUNTS 		= new int[] {       3,       4,      5,       6,       7};
	private final static int[] JACKPOT_WEIGHTS 		= new int[] {      50,      70,     85,      95,     100};
	
	// level ranges, checked in pairs; each pair belongs to one jackpot weapon
	private final static int[] LEVEL_RANGES 				= new int[] {       5,       7,     11,      13,      14,      16,      18,      20,      22,      25};
	
	// chance (out of 100) of a matching spin: [0] normal, [1] bonus
	public final static int[] MATCH_CHANCE = new int[] {60, 60};
	
	// cumulative outcome weights of each prize table
	private final static int[][] TIER_TABLES = { {75,700,950,1000,1000}, {70,670,920,995,1000}, {75,675,925,1000,1000} };
	
	// =================================================
	/* Constructor */
	// =================================================
	public LuckyRoll() {
		reset();
	}
	
	// =================================================
	/* Internal */
	// =================================================
	public int getTierIndex() {
		return tierIndex;
	}
	
	public int getResultKind() {
		return resultKind;
	}
	
	public boolean hasResult() {
		// resultLevel is only set positive by setNoneResult; other outcomes leave it at -1 after
		// reset.
		return resultLevel > 0;
	}
	
	// =================================================
	/* Getter */
	// =================================================
	public int getCoinValue() {
		return coinValue;
	}
	
	public void setCoinValue(int pValue) {
		coinValue = pValue;
		resultKind = OUTCOME_COINS;
	}
	
	public int getWeaponValue() {
		return weaponValue;
	}
	
	public void setWeaponValue(int pValue) {
		weaponValue = pValue;
		resultKind = OUTCOME_WEAPON;
	}
	
	public int getBonusValue() {
		return bonusValue;
	}
	
	public void setBonusValue(int pValue) {
		bonusValue = pValue;
		resultKind = OUTCOME_BONUS;
	}
	
	public int getJackpotValue() {
		return jackpotValue;
	}
	
	public void setJackpotValue(int pValue) {
		jackpotValue = pValue;
		resultKind = OUTCOME_JACKPOT;
	}
	
	public void setNoneResult() {
		resultLevel = 1;
		resultKind = OUTCOME_NONE;
	}
	
	public boolean isRolled() {
		return rolled;
	}
	
	// =================================================
	/* Methods */
	// =================================================
	private int pickTier(int[] pChances, int[] pResults) {
		// get the random range thing
		int r = MathUtils.random( pChances[pChances.length-1] );
		
		// The last weight equals the draw maximum, so the fallback after the loop is never reached
		// with these tables.
		for (int i = 0; i <= pChances.length - 1; i++) {
			if (r <= pChances[i]) {
				tierIndex = i;
				return pResults[i];
			}
		}
		
		tierIndex = 0;
		return pResults[0];
	}
	
	private Integer findJackpotWeapon() {
		int avail = 0;
		int level = GameData.getInstance().getWeaponLevel();
		
		// find the weapon thats level falls between two of these
		for (int c = 0; c < (LEVEL_RANGES.length - 1); c += 2, avail++) {
			// The first pair holding the level wins; if that weapon is owned there is no jackpot,
			// even if another pair would match.
			if (level < LEVEL_RANGES[c] || level > LEVEL_RANGES[c + 1])
				continue;
			
			// weapon matches level range; only give it if not owned yet
			Weapon weap = GameData.getInstance().getStats().getWeaponById( Weapon.WEAPON_IDS_BY_RANGE[ avail ] );
			if (weap.getLevel() > 0)
				return null;
			
			return Weapon.WEAPON_IDS_BY_RANGE[ avail ];
		}
		
		return null;
	}
	
	protected void reset() {
		resultLevel = -1;
		coinValue = -1;
		weaponValue = -1;
		bonusValue = -1;
		jackpotValue = -1;
		rolled = false;
	}
	
	/**
	 * Returns the outcome index, and that index is also the symbol shown on all three reels.
	 */
	protected int roll(boolean pBonusMatch) {
		// reset roll data
		reset();
		
		setRolled(true);
		
		// roll the prize table!
		int[] table = TIER_TABLES[0];
		
		// search for the jackpot weapon
		Integer weaponId = null;
		// Table [2] has no jackpot band (its last two weights are both 1000), so with no jackpot
		// weapon available a bonus roll cannot reach t == 4.
		if (pBonusMatch) {
			weaponId = findJackpotWeapon();
			if (weaponId != null)
				table = TIER_TABLES[1];
			else
				table = TIER_TABLES[2];
		}
		
		// pick random entry 1 to the tiers potential values
		int r = MathUtils.random(1, table[ table.length - 1 ]);
		
		// Equal cumulative weights mean an empty band; the first band whose weight is at least r
		// is taken.
		for (int t = 0; t < table.length; t++) {
			if (r <= table[t]) {
				
				// it rolled in this rolls range...
				
				if (t == 4) {
					
					// the jackpot
					if (weaponId != null) {
						
						// grant the level-ranked weapon
						setJackpotValue(weaponId);
						
						return OUTCOME_JACKPOT;
					}
					else {
						// no jackpot weapon available, so the jackpot fails
						applyOutcome( OUTCOME_NONE );

						return OUTCOME_NONE;
					}
				}
				
				// apply the rolled outcome
				applyOutcome(t);
				
				return t;
			}
		}
		
		// don't win anything
		applyOutcome( OUTCOME_NONE );
		return OUTCOME_NONE;
	}
	
	private void applyOutcome(int pResultOutcome) {
		
		switch (pResultOutcome) {
		case OUTCOME_NONE:
			setNoneResult();
			break;
			
		case OUTCOME_COINS:
			setCoinValue( pickTier(COIN_WEIGHTS, COIN_AMOUNTS) );
			break;
			
		case OUTCOME_BONUS:
			// Bonus amounts use JACKPOT_WEIGHTS and weapon multipliers use BONUS_WEIGHTS; the two
			// tables hold the same numbers.
			setBonusValue( pickTier(JACKPOT_WEIGHTS, BONUS_AMOUNTS) );
			break;
			
		case OUTCOME_WEAPON:
			setWeaponValue( pickTier(BONUS_WEIGHTS, WEAPON_MULTIPLIERS) );
			break;
			
		default:
			setNoneResult();
			break;
		}
	}
	
	// =================================================
	/* Properties */
	// =================================================
	protected void setRolled(boolean pRolled) {
		rolled = pRolled;
	}
}
