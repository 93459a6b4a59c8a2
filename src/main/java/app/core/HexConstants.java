package app.core;

public abstract class HexConstants {
    /**
     * Shared range from 0 to 15 with step 1; reuse it rather than building new ones.
     */
    public static final ranges.StepRange hexRange = new ranges.StepRange(0, 15, 1);
}
