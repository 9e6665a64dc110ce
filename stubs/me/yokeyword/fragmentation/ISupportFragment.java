// Stand-in for Fragmentation's ISupportFragment: a fragment that is told when it becomes visible to the user
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    void onSupportVisible();
}
