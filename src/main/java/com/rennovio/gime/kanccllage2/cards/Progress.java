package com.rennovio.gime.kanccllage2.cards;

/**
 * Base for a progress value that may count up or down toward a target supplied by subclasses.
 */
public abstract class Progress {
	
    protected int progress;
    protected boolean countingDown;
    
	public Progress(boolean countingDown){
		this.countingDown = countingDown;
	}
	
    /**
     * Gets the current progress
     */
    public int getProgress() { return progress; }

    /**
     * Changes the progress
     */
    public void setProgress(int progress) { this.progress = progress; }
    
    /**
     * Determines whether the progress has reached a target or not
     */
    public boolean isFinished() { return progress >= getTarget(); }
    
    /**
     * Determines whether the progress is incremented or decremented
     */
    public boolean getCountingDown() { return countingDown; }
    
    /**
     * Returns the amount of progress remaining until completion
     */
    public int getRemaining() { 
    	// Gives what is left in either direction, e.g. target 10, progress 3 gives 7.
    	return getTarget() - progress; 
    }
    
    /**
     * Retrieves the target progress for completion
     */
    public abstract int getTarget();
    
    public abstract int getStep();
	
}
