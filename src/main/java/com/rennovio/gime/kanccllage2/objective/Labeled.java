/*
 * Contract for items whose title and caption are set from a done flag, with enabled, visible and
 * refresh members.
 */
package com.rennovio.gime.kanccllage2.objective;

public interface Labeled {
    public String getTitle();

    public void setTitle(boolean done);

    public String getCaption();

    public void setCaption(boolean done);

    public boolean isEnabled();

    public boolean isVisible();

    public void refresh();

}
