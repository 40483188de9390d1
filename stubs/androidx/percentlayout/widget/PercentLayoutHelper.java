// Stand-in for androidx.percentlayout.widget.PercentLayoutHelper (androidx.percentlayout:percentlayout,
// not served by the registry): only its PercentLayoutInfo holder, used by the PercentRelativeLayout stand-in.
package androidx.percentlayout.widget;

public class PercentLayoutHelper {

    /**
     * Size of a child as a fraction of its parent (0.5 = half); -1 leaves that side as the
     * LayoutParams give it.
     */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
    }
}
