package model;

/**
 * The selected name, or null when nothing is selected.
 */
public final class Selection {
    public String name;

    public void select(String name) {
        this.name = name;
    }
}
