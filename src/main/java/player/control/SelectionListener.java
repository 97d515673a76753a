package player.control;

/**
 * Single callback that receives the selected item as an untyped Object.
 */
public interface SelectionListener {
    void onSelect(Object selectedItem); 
}
