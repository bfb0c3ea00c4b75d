package uk.co.deanwild.materialshowcaseview;

/** Stand-in for MaterialShowcaseView (not served here): the settings of a sequence. */
public class ShowcaseConfig {
    private long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }
}
