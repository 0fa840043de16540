/*
 * Wraps one private SharedPreferences file and a single long-lived editor. Callers can batch
 * writes by passing commit=false and flush them later. The typed getters read straight from the
 * preferences, so they do not see edits that have not been committed yet. The secure variants
 * store every value as a string passed through FileLoader.encrypt, and read it back through
 * decryptStoredString.
 */
package com.dalrano.game.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    /**
     * Set by puts that asked not to commit. Cleared only by commitIfChanged and forceCommit3.
     */
    private boolean     dataChanged;
    private boolean		deferCommit;  // Manual commit mode for fast performance

    /**
     * Creates a store backed by the named private shared preferences.
     *  e.g.  prefs = new PrefsStore(game.getApplicationContext(), name);
     */
    public PrefsStore(Context context, String name)
    {
    	this.prefs       = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	    // Every put shares this one editor, so pending edits from any put are written by whichever
	    // commit runs next.
	    this.editor 	 = prefs.edit();
	    this.editor.commit(); 
    }

    public void putInt(String key, int value, boolean commit)
    {
    	editor.putInt(key, value);
    	commitWhenReady(commit);       
    }

    public int getInt(String key, int defaultValue)   
    {
        return prefs.getInt(key, defaultValue);
    }
    
    public void putFloat(String key, float value, boolean commit)
    {
    	editor.putFloat(key, value);
    	commitWhenReady(commit);
    }

    public float getFloat(String key, float defaultValue)   
    {
        return prefs.getFloat(key, defaultValue);
    }
    
    public void putLong(String key, long value, boolean commit)
    {
    	editor.putLong(key, value);
    	commitWhenReady(commit);       
    }

    public long getLong(String key, long defaultValue)   
    {
        return prefs.getLong(key, defaultValue);
    }
    
    public void putBoolean(String key, boolean value, boolean commit)
    {
    	editor.putBoolean(key, value);
    	commitWhenReady(commit);
    }

    public boolean getBoolean(String key, boolean defaultValue)   
    {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value, boolean commit)
    {
    	editor.putString(key, value);
    	commitWhenReady(commit);
    }

    public String getString(String key, String defaultValue)   
    {
        return prefs.getString(key, defaultValue);
    }
    
    public void clear()
    {
        editor.clear();
        // Commits at once even when commits are deferred, and leaves dataChanged untouched.
        editor.commit();
    }
    
    public void commitIfChanged()
    {
       DebugLog.info("Prefs::forceCommit() mDataChanged = " + this.dataChanged);
       // Writes only when a put made with commit=false has flagged a pending change since the last
       // flush.
       if (this.dataChanged) {
           this.editor.commit();
           this.dataChanged = false;
       }
    }
    
    public void forceCommit3()
    {
       DebugLog.info("Prefs::forceCommit() ");
       // Commits unconditionally, including edits that are pending while commits are deferred.
       this.editor.commit();
       this.dataChanged = false;
    }

    public void remove(String key, boolean commit)   
    {
        editor.remove(key);
        commitWhenReady(commit);
    }

    // Private method to commit the data or note that it needs to commit.
    private void commitWhenReady(boolean commit)
    {
    	// There are three cases. If a commit is requested and not deferred, it commits now. If a
    	// commit is requested while deferred, it does nothing and leaves the edit pending in the
    	// shared editor. If no commit is requested, it marks dataChanged so that commitIfChanged
    	// will write the edit.
    	if (commit) {
    		if (!deferCommit) {
    			editor.commit();
    		}
    	} else {
    		dataChanged = true;
    	}
    }
   
    public String getSecureString(String name, String defaultValue)   
    {
        // The default is encrypted first, so a missing key and a stored value both go through the
        // same decrypt path.
        String baseValue = FileLoader.encrypt(defaultValue);
        return decryptStoredString(name, baseValue);
    }
    
    public int getSecureInt(String name, int defaultValue)   
    {
        String baseValue = FileLoader.encrypt(String.valueOf(defaultValue));
        // If the decrypted text is not a valid integer, parseInt throws NumberFormatException to
        // the caller.
        return Integer.parseInt(decryptStoredString(name, baseValue));
    }
    
    public float getSecureFloat(String name, float defaultValue)   
    {
        String baseValue = FileLoader.encrypt(String.valueOf(defaultValue));
        return Float.parseFloat(decryptStoredString(name, baseValue));
    }
    
    public boolean getSecureBoolean(String name, boolean defaultValue)   
    {
        // Booleans are stored as the encrypted text "1" or "0", matching putSecureBoolean. Any
        // other decoded integer reads as false.
        int defVal = (defaultValue ? 1 : 0);
        String baseValue = FileLoader.encrypt(String.valueOf(defVal));
        int value   = Integer.parseInt(decryptStoredString(name, baseValue));
        return value == 1;
    }
    public String decryptStoredString(String name, String baseValue)   
    {
        String encoded = baseValue;
    
        try {
            // A missing key yields baseValue, which is then passed to decrypt. Any exception from
            // either step is swallowed, and baseValue is returned as given.
            encoded = FileLoader.decrypt(prefs.getString(name, baseValue));
        } catch (Exception e) {
            // Just use the default version
        }
    
        return encoded;
    }

  
    public void putSecureString(String name, String value, boolean commit)   
    {
        String encoded = FileLoader.encrypt(value);
        editor.putString(name, encoded);
        commitWhenReady(commit);
    }
  
    public void putSecureBoolean(String name, Boolean value, boolean commit)   
    {
        // The value is a boxed Boolean, so passing null throws NullPointerException on unboxing.
        String defaultString = value ? "1" : "0";
        String encoded = FileLoader.encrypt(defaultString);
        editor.putString(name, encoded);
        commitWhenReady(commit);
    }
  
    
    public void setAutoCommit(boolean autoCommitValue)   
    { 
        // Auto-commit off means put calls with commit=true no longer write to disk until something
        // commits the editor.
        deferCommit = ! autoCommitValue;
    }
}
