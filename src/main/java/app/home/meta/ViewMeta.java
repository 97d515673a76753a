/*
 * Holds a class name, which defaults to ViewMeta's fully qualified name, and a label that starts
 * empty.
 */
package app.home.meta;

public class ViewMeta {
    public String className = ViewMeta.class.getName();
    public String label = "";
}
