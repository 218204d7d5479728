/*
 * Lists eight categories, each tied to a fixed lowercase label string held in a public field.
 */
package app.design;

public enum FlagCategory {
    UNDEFINED(""),
    STARS("stars"),
    NATURE("nature"),
    GEOMETRIC("geometric"),
    RELIGIOUS("religious"),
    ANIMALS("animals"),
    WEAPONS("weapons"),
    OTHER("other");

    public final String label;

    FlagCategory(String label) {
        this.label = label;
    }
}
