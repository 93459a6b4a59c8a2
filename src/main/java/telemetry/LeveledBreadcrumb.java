/*
 * Breadcrumb typed by a level code: 1 maps to base level 2 and "error", 0 to level 4 and "debug",
 * and any other code to level 4 and "info".
 */
package telemetry;

public final class LeveledBreadcrumb extends Breadcrumb {
    public final int levelCode;

    public LeveledBreadcrumb(String type, int level) {
        super(type,(level == 1) ? 2 : 4);
        this.levelCode = level;
    }

    @Override
    public final String getType() {
        switch (this.levelCode) {
            case 1:
                return "error";
            case 0:
                return "debug";
            default:
                return "info";
        }
    }

}
