/*
 * Builds a mission-tree screen inside a container view from a MissionTree: the constructor links
 * each node to its predecessors, inflates one cell per node on a five-column grid sized from the
 * container width, and draws each transition as a chain of stretched ImageViews ending in an
 * arrowhead. Cell views and arrow pieces are kept in NodeVisual objects keyed by node number, and
 * each transition is registered on both of its ends. repaint() copies the finished set onto the
 * nodes and then tints cells and outgoing arrows by state. The container must already be laid out
 * when the engine is built, since every size derives from its getWidth().
 */
package com.solvenix.dogewars.missiontree;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.solvenix.dogewars.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TreeEngine {

    private Activity activity;
    private ViewGroup mainView;
    private float width;
    private float widthPoint;
    private float squareWidth;
    private float squareHeight;
    /**
     * Node number to Node, filled first in the constructor; every later lookup, including click
     * callbacks, goes through this map.
     */
    private Map<Integer, Node> nodesMap = new HashMap<>();
    private Map<Integer, NodeVisual> visualNodes = new HashMap<>();
    private List<String> nodeNames;
    private List<Integer> nodePictures;
    List<Node> nodes;
    List<Pair<Integer, Integer>> transitions;
    /**
     * Node numbers that repaint() marks as finished; addFinishedNode mutates this set in place,
     * setFinishedNodes swaps it.
     */
    private Set<Integer> finishedNodes;


    /**
     * Every transition endpoint must be a node number present in the branch's nodes, or the map
     * lookups below return null and the predecessor linking throws a NullPointerException.
     */
    public TreeEngine(Activity activity, ViewGroup mainView, MissionTree missionTree, Set<Integer> finishedNodes) {
        this.activity = activity;
        this.mainView = mainView;
        this.nodeNames = missionTree.getMissionTreeSpecification().getNodeNames();
        this.nodePictures = missionTree.getMissionTreeSpecification().getNodePictures();
        this.transitions = missionTree.getMissionTreeBranch().getTransitions();
        this.nodes = missionTree.getMissionTreeBranch().getNodes();
        this.finishedNodes = finishedNodes;
        for (Node node : nodes) {
            nodesMap.put(node.getNodeNum(), node);
        }
        for (Pair<Integer, Integer> transition : transitions) {
            nodesMap.get(transition.second).addPreviousNode(nodesMap.get(transition.first));
        }

        // widthPoint is 1% of the container width; cells are 19% wide with a 3:4 aspect, e.g.
        // width 1080 gives widthPoint 10.8, squareWidth 205.2, squareHeight 273.6.
        width = mainView.getWidth();
        widthPoint = width / 100;
        squareWidth = 19 * widthPoint;
        squareHeight = (4 * squareWidth) / 3;

        // halfSize is the arrow thickness: two thirds of 10% of the width, capped at 50 once that
        // 10% reaches 75, e.g. width 600 gives 40 while width 1080 gives 50.
        float size = widthPoint * 10;
        float halfSize;
        if (size >= 75) {
            halfSize = 50;
        } else {
            halfSize = 2 * size / 3;
        }

        for (Node node : nodesMap.values()) {

            View square = placeSquare(node);
            NodeVisual nodeVisual = new NodeVisual(square, node.getNodeNum());
            visualNodes.put(node.getNodeNum(), nodeVisual);
        }

        // The arrow shape is chosen by comparing columns: same column draws straight down, a
        // source right of the target bends left, otherwise it bends right.
        for (Pair<Integer, Integer> transition : transitions) {

            int xStart = nodesMap.get(transition.first).getX();
            int xCurrent = nodesMap.get(transition.second).getX();

            TransitionVisual transitionVisual;
            if (xStart == xCurrent) {
                transitionVisual = placeArrowStraight(nodesMap.get(transition.first), nodesMap.get(transition.second), halfSize);
            } else if (xStart > xCurrent) {
                transitionVisual = placeArrowLeft(nodesMap.get(transition.first), nodesMap.get(transition.second), halfSize);
            } else {
                transitionVisual = placeArrowRight(nodesMap.get(transition.first), nodesMap.get(transition.second), halfSize);
            }

            // The same TransitionVisual is stored as incoming on the target and outgoing on the
            // source, so repaint can tint it from the source's state.
            visualNodes.get(transition.second).addLineIn(transition.first, transitionVisual);
            visualNodes.get(transition.first).addLineOut(transition.second, transitionVisual);
        }
    }

    /**
     * Route from the source's bottom centre: vertical drop, corner turning right, horizontal run,
     * corner turning down, second drop, then arrowhead touching the target's top. The gap minus
     * one corner (halfSize) and the arrowhead (halfSize/2) is split between the two drops; with
     * width 1080 and rows 0 and 1 the gap is 403.2 - 295.2 = 108, so each drop is (108 - 75) / 2 =
     * 16.5.
     */
    private TransitionVisual placeArrowRight(Node node1, Node node2, float halfSize) {
        float marginLeft;
        float marginUp;
        List<View> views = new ArrayList<>();
        marginLeft = getLeftMargin(node1, squareWidth) + squareWidth / 2;
        marginLeft = marginLeft - halfSize / 2;
        marginUp = getTopMargin(node1, squareHeight);
        marginUp = marginUp + squareHeight;
        float marginLeft2;
        float marginUp2;
        marginLeft2 = getLeftMargin(node2, squareWidth) + squareWidth / 2;
        marginLeft2 = marginLeft2 - halfSize / 2;
        marginUp2 = getTopMargin(node2, squareHeight);
        float heightTemp = (marginUp2 + squareHeight - marginUp - halfSize / 2 - halfSize - squareHeight) / 2;
        if (heightTemp > 0) {
            View tempArrow = addVerticalLine(marginLeft, marginUp, halfSize, heightTemp);
            views.add(tempArrow);
        }
        marginUp = marginUp + heightTemp;
        View tempArrow = addCornerUpRightLine(marginLeft, marginUp, halfSize);
        views.add(tempArrow);
        // Spans from the right edge of the first corner to the target's centred x, so the second
        // corner lands exactly at marginLeft2.
        float widthTemp = marginLeft2 - (marginLeft + halfSize);
        tempArrow = addHorizontalLine(marginLeft + halfSize, marginUp, widthTemp, halfSize);
        views.add(tempArrow);
        tempArrow = addCornerDownLeftLine(marginLeft + halfSize + widthTemp, marginUp, halfSize);
        views.add(tempArrow);
        if (heightTemp > 0) {
            tempArrow = addVerticalLine(marginLeft + halfSize + widthTemp, marginUp + halfSize, halfSize, heightTemp);
            views.add(tempArrow);
        }

        tempArrow = addArrowHead(marginLeft + halfSize + widthTemp, marginUp + halfSize + heightTemp, halfSize);
        views.add(tempArrow);

        return new TransitionVisual(views);
    }

    /**
     * Rows start 2% down and advance by one cell height plus a 10%-of-width gap, e.g. width 1080
     * gives 21.6 for row 0 and 403.2 for row 1.
     */
    private float getTopMargin(Node node, float squareHeight) {
        return widthPoint * 2 + squareHeight * node.getY() + node.getY() * 10 * widthPoint;
    }

    /**
     * The width left after five cells is split into six equal gaps and x is a zero-based column,
     * e.g. width 1080 gives gaps of 9, so column 0 starts at 9 and column 1 at 223.2.
     */
    private float getLeftMargin(Node node, float squareWidth) {
        return (100 * widthPoint - 5 * squareWidth) / 6 * (node.getX()+1) + squareWidth * node.getX();
    }

    /**
     * Mirror of placeArrowRight: widthTemp is negative when the target is left, so the horizontal
     * run is drawn from marginLeft2 + halfSize with width -widthTemp, and marginLeft + widthTemp -
     * halfSize resolves to marginLeft2 for the second corner, drop and arrowhead.
     */
    private TransitionVisual placeArrowLeft(Node node1, Node node2, float halfSize) {

        float marginLeft;
        float marginUp;
        List<View> views = new ArrayList<>();
        marginLeft = getLeftMargin(node1, squareWidth) + squareWidth / 2;
        marginLeft = marginLeft - halfSize / 2;
        marginUp = getTopMargin(node1, squareHeight);
        marginUp = marginUp + squareHeight;
        float marginLeft2;
        float marginUp2;
        marginLeft2 = getLeftMargin(node2, squareWidth) + squareWidth / 2;
        marginLeft2 = marginLeft2 - halfSize / 2;
        marginUp2 = getTopMargin(node2, squareHeight);
        float heightTemp = (marginUp2 + squareHeight - marginUp - halfSize / 2 - halfSize - squareHeight) / 2;
        if (heightTemp > 0) {
            View tempArrow = addVerticalLine(marginLeft, marginUp, halfSize, heightTemp);
            views.add(tempArrow);
        }
        marginUp = marginUp + heightTemp;
        View tempArrow = addCornerUpLeftLine(marginLeft, marginUp, halfSize);
        views.add(tempArrow);
        float widthTemp = marginLeft2 - marginLeft + halfSize;
        tempArrow = addHorizontalLine(marginLeft + widthTemp, marginUp, -widthTemp, halfSize);
        views.add(tempArrow);
        tempArrow = addCornerDownRightLine(marginLeft + widthTemp - halfSize, marginUp, halfSize);
        views.add(tempArrow);
        if (heightTemp > 0) {
            tempArrow = addVerticalLine(marginLeft + widthTemp - halfSize, marginUp + halfSize, halfSize, heightTemp);
            views.add(tempArrow);
        }

        tempArrow = addArrowHead(marginLeft + widthTemp - halfSize, marginUp + halfSize + heightTemp, halfSize);
        views.add(tempArrow);

        return new TransitionVisual(views);
    }

    /**
     * One drop covers the whole gap except the half-height arrowhead, e.g. a gap of 108 with
     * halfSize 50 gives an 83-pixel line whose arrowhead ends at the target's top.
     */
    private TransitionVisual placeArrowStraight(Node node1, Node node2, float halfSize) {

        float marginLeft;
        float marginUp;
        List<View> views = new ArrayList<>();
        marginLeft = getLeftMargin(node1, squareWidth) + squareWidth / 2;
        marginLeft = marginLeft - halfSize / 2;
        marginUp = getTopMargin(node1, squareHeight);
        marginUp = marginUp + squareHeight;
        float marginLeft2;
        float marginUp2;
        marginLeft2 = getLeftMargin(node2, squareWidth) + squareWidth / 2;
        marginLeft2 = marginLeft2 - halfSize / 2;
        marginUp2 = getTopMargin(node2, squareHeight);
        float heightTemp = marginUp2 + squareHeight - marginUp - halfSize / 2 - squareHeight;
        if (heightTemp > 0) {
            View tempArrow = addVerticalLine(marginLeft, marginUp, halfSize, heightTemp);
            views.add(tempArrow);
        }

        View tempArrow = addArrowHead(marginLeft, marginUp + heightTemp, halfSize);
        views.add(tempArrow);

        return new TransitionVisual(views);
    }

    /**
     * The cell is inflated without attaching, so its RelativeLayout params and content are set
     * before it is added to the container.
     */
    private View placeSquare(Node node) {

        float marginLeft = getLeftMargin(node, squareWidth);
        float marginUp = getTopMargin(node, squareHeight);

        Log.i("smok", "left: " + marginLeft);
        Log.i("smok", "wifth: " + width);
        View v = activity.getLayoutInflater().inflate(R.layout.cell_node, mainView, false);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int) squareWidth, (int) (squareHeight));
        p.setMargins((int) (marginLeft), (int) (marginUp), 0, 0);
        v.setLayoutParams(p);

        repaintNode(v, node);

        mainView.addView(v);
        return v;
    }

    /**
     * Cell background tint follows the node state: gray for inactive, yellow for finished, brown
     * for active. Names and pictures are indexed by node number, and numbers past the end of
     * either list keep the layout's defaults.
     */
    private void repaintNode(View v, Node node) {
        ImageView imageBackView = v.findViewById(R.id.node_trapeze);
        if (node.getState() == NodeState.INACTIVE) {
            setTintForImageView(imageBackView, "#797979");
        } else if (node.getState() == NodeState.FINISHED) {
            setTintForImageView(imageBackView, "#d8c500");
        } else if (node.getState() == NodeState.ACTIVE) {
            setTintForImageView(imageBackView, "#7e461c");
        }
        TextView text = v.findViewById(R.id.mission_text);
        if (node.getNodeNum() < nodeNames.size()) {
            text.setText(nodeNames.get(node.getNodeNum()));
        }
        ImageView image = v.findViewById(R.id.mission_image);
        if (node.getNodeNum() < nodePictures.size()) {
            image.setImageResource(nodePictures.get(node.getNodeNum()));
        }
    }

    private View addVerticalLine(float margin_left, float margin_up, float width, float height) {
        return addImage(R.drawable.arrow_line_vertical, (int) margin_left, (int) margin_up, (int) width, (int) height);
    }

    private View addHorizontalLine(float margin_left, float margin_up, float width, float height) {
        return addImage(R.drawable.arrow_line_horizontal, (int) margin_left, (int) margin_up, (int) width, (int) height);
    }

    /**
     * The arrowhead is as wide as the line is thick and half as tall.
     */
    private View addArrowHead(float margin_left, float margin_up, float size) {
        return addImage(R.drawable.arrow_end, (int) margin_left, (int) margin_up, (int) size, (int) (size / 2));
    }

    /**
     * All four corners share one drawable; this orientation uses it unflipped, and the others
     * mirror it with negative scale around the view centre, so their layout position is unchanged.
     */
    private View addCornerUpRightLine(float margin_left, float margin_up, float size) {
        return addImage(R.drawable.arrow_corner, (int) margin_left, (int) margin_up, (int) size, (int) size);
    }

    private View addCornerUpLeftLine(float margin_left, float margin_up, float size) {
        View arrow = addImage(R.drawable.arrow_corner, margin_left, margin_up, size, size);
        arrow.setScaleX(-1);
        return arrow;
    }

    private View addCornerDownRightLine(float margin_left, float margin_up, float size) {
        View arrow = addImage(R.drawable.arrow_corner, margin_left, margin_up, size, size);
        arrow.setScaleY(-1);
        return arrow;
    }

    private View addCornerDownLeftLine(float margin_left, float margin_up, float size) {
        View arrow = addImage(R.drawable.arrow_corner, margin_left, margin_up, size, size);
        arrow.setScaleY(-1);
        arrow.setScaleX(-1);
        return arrow;
    }

    /**
     * FIT_XY stretches the drawable to the exact bounds, which lets one line image serve segments
     * of any length; bounds and margins are truncated to whole pixels.
     */
    private View addImage(int ResourceId, float margin_left, float margin_up, float width, float height) {

        ImageView arrow = new ImageView(activity);
        arrow.setImageResource(ResourceId);
        arrow.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int) width, (int) height);
        p.setMargins((int) (margin_left), (int) (margin_up), 0, 0);
        arrow.setLayoutParams(p);
        mainView.addView(arrow);
        return arrow;
    }


    /**
     * Two passes are used so every node's finished flag is set before any node state is read for
     * tinting.
     */
    public void repaint() {
        for (NodeVisual nodeVisual : visualNodes.values()) {
            Node node = getNode(nodeVisual);
            if (finishedNodes.contains(node.getNodeNum())) {
                node.setFinished(true);
            } else {
                node.setFinished(false);
            }
        }
        for (NodeVisual nodeVisual : visualNodes.values()) {
            Node node = getNode(nodeVisual);
            repaintNode(nodeVisual.getView(), node);
            // Outgoing arrows stay gray unless their source node is FINISHED.
            for (TransitionVisual transitionVisual : nodeVisual.getTransitionsOut()) {
                repaintLine(transitionVisual, node.getState() != NodeState.FINISHED);
            }
        }
    }

    /**
     * Each piece is cast to ImageView, which holds because addImage creates every arrow piece.
     * Gray pieces are moved to the top of the container's drawing order, above overlapping yellow
     * pieces.
     */
    private void repaintLine(TransitionVisual transitionVisual, boolean inactive) {
        for (View transition : transitionVisual.getViews()) {
            if (inactive) {
                setTintForImageView((ImageView) transition, "#797979");
                transition.bringToFront();
            } else {
                setTintForImageView((ImageView) transition, "#d8c500");
            }
        }
    }

    private void setTintForImageView(ImageView imageView, String color) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(Color.parseColor(color)));
    }

    private Node getNode(NodeVisual nodeVisual) {
        return nodesMap.get(nodeVisual.getNodeNum());
    }

    /**
     * Adds to the currently held set, so that set must be mutable; the change shows only after the
     * next repaint().
     */
    public void addFinishedNode(int nodeNum) {
        finishedNodes.add(nodeNum);
    }

    /**
     * Installs one listener per cell, replacing any earlier one, and resolves the Node from the
     * map at click time.
     */
    public void addNodeOnClickListener(final NodeOnClickListener nodeOnClickListener) {
        for (final NodeVisual nodeVisualFinal : visualNodes.values()) {
            nodeVisualFinal.getView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    nodeOnClickListener.onNodeClick(getNode(nodeVisualFinal));
                }
            });
        }
    }

    /**
     * Replaces the set reference; already drawn nodes keep their look until repaint() runs.
     */
    public void setFinishedNodes(Set<Integer> finishedNodes) {
        this.finishedNodes = finishedNodes;
    }

    /**
     * Callback invoked with the tapped cell's Node.
     */
    public interface NodeOnClickListener {
        void onNodeClick(Node node);
    }
}
