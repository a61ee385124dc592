// Stand-in for the addapp pickers' OnItemPickListener (cn.addapp.pickers.listeners, not served by Maven Central).
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
