// Stand-in for AndEngine (org.andengine): how Text breaks lines.
package org.andengine.entity.text;

public enum AutoWrap { NONE, WORDS, LETTERS, CJK }
