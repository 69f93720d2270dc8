package evrirel.logomakerpro.model;

/**
 * A titled set of logo drawables, one tab of the logo dialog.
 */
public class LogoPack {
    private final String pack_title;
    private final Integer[] resource_files;

    public LogoPack(String pack_title, Integer[] resource_files) {
        this.pack_title = pack_title;
        this.resource_files = resource_files;
    }

    public String getPack_title() {
        return pack_title;
    }

    public Integer[] getResource_files() {
        return resource_files;
    }
}
