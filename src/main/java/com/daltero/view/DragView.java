/*
 * Hosts movable child frames: each call to addDragView wraps a caller's view in the drag_sub_view
 * template, puts that template inside a new MoveLayout positioned by top and left margins, gives
 * it a fresh identity and records it in moveLayoutList. The container registers itself as each
 * MoveLayout's delete listener, so deleteMoveLayout removes the matching frame from both the view
 * tree and the list. On each draw it passes its current size and the delete area's size to every
 * MoveLayout. setBG loads an image only into the most recently added template.
 */
package com.daltero.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.daltero.dratelor.R;

import java.util.ArrayList;
import java.util.List;

public class DragView extends RelativeLayout implements MoveLayout.OnDeleteMoveLayoutListener {

    private int width = 0;// 整体宽度
    private int height = 0;
    private View currentSubView;
    private boolean addDeleteView = true;
    private TextView deleteView;
    /**
     * Incremented after each add and never reset or reused, so identities stay unique within one
     * DragView even after deletions; the first frame gets 0.
     */
    private int identityCounter = 0;
    private List<MoveLayout> moveLayoutList;
    private int deleteViewWidth = 180;
    private int deleteViewHeight = 90;
    private Context context;
    private int minHeight = 80;
    private int minWidth = 80;

    public DragView(Context context) {
        super(context);
        initFields(context, this);

    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFields(context, this);

    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFields(context, this);

    }

    /**
     * Returns the live list itself, so a caller that adds or removes entries changes what
     * deleteMoveLayout can find.
     */
    public List<MoveLayout> getmMoveLayoutList() {
        return moveLayoutList;
    }

    private void initFields(Context context, DragView dragview) {
        this.context = context;
        moveLayoutList = new ArrayList<MoveLayout>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width and height are read again on every draw, so MoveLayouts receive the size after any
        // relayout.
        width = this.getWidth();
        height = this.getHeight();
        if (moveLayoutList != null) {
            int k = moveLayoutList.size();
            for (int i = 0; i < k; i++) {
                moveLayoutList.get(i).setParentSize(width, height);
                moveLayoutList.get(i).setDeleteViewSize(deleteViewWidth,
                        deleteViewHeight);
            }
        }

    }

    /**
     * Min height.
     *
     * @param minHeight the min height
     */
    private void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    /**
     * Min width.
     *
     * @param minWidth the min width
     */
    private void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    /**
     * Add drag view with the default minimum size.
     *
     * @param t         the child view
     * @param left      the left edge
     * @param top       the top edge
     * @param right     the right edge
     * @param bottom    the bottom edge
     * @param fixedSize the fixed size
     * @param changeBg  the change bg
     * @param addDelete the add delete view
     */
    public void addDragView(View t, int left, int top, int right, int bottom,
                            boolean fixedSize, boolean changeBg, boolean addDelete) {
        addDragView(t, left, top, right, bottom, fixedSize, changeBg, minWidth, minHeight, addDelete);
    }

    /**
     * Add drag view.
     *
     * @param t         the child view
     * @param left      the left edge
     * @param top       the top edge
     * @param right     the right edge
     * @param bottom    the bottom edge
     * @param fixedSize the fixed size
     * @param changeBg  the change bg
     * @param minW      the min w
     * @param minH      the min h
     * @param addDelete the add delete view
     */
    public void addDragView(View t, int left, int top, int right, int bottom,
                            boolean fixedSize, boolean changeBg, int minW, int minH,
                            boolean addDelete) {
        MoveLayout moveLayout;
        moveLayout = new MoveLayout(context);
        moveLayout.setAddDeleteView(addDelete);
        moveLayout.setClickable(true);

        moveLayout.setMinHeight(minH);
        moveLayout.setMinWidth(minW);
        // Only the size comes from right and bottom; the position is set by margins below. A box
        // with left 100 and right 150 is 50 wide, which is below the default 80 minimum, so it is
        // widened to 80.
        int width = right - left;
        int height = bottom - top;
        if (width < minW)
            width = minW;
        if (height < minH)
            height = minH;
        LayoutParams param = new LayoutParams(width, height);
        param.setMargins(left, top, 0, 0);
        moveLayout.setLayoutParams(param);
        LayoutInflater li;
        li = LayoutInflater.from(context);
        // Inflating with a null root drops the template root's layout_ attributes; the MoveLayout
        // later adds it with default parameters.
        View layout = li.inflate(R.layout.drag_sub_view, null);
        // Only the latest template is remembered, so setBG affects the frame added last.
        currentSubView = layout;
        LinearLayout ll = layout
                .findViewById(R.id.add_your_view_here);
        // The caller's view goes into the template's add_your_view_here container and is told to
        // fill it.
        ll.addView(t, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        if (changeBg) {
            LinearLayout changeBgView = layout
                    .findViewById(R.id.change_bg);
            changeBgView.setBackgroundResource(R.drawable.corners_bg2);
        }
        moveLayout.addView(layout);
        moveLayout.setFixedSize(fixedSize);
        moveLayout.setOnDeleteMoveLayout(this);
        moveLayout.setIdentity(identityCounter++);
        // The delete label is built only when addDeleteView is false; it sits invisible in the
        // container's top-right corner, sized deleteViewWidth by deleteViewHeight.
        if (!addDeleteView) {
            deleteView = new TextView(context);
            deleteView.setText("delete");
            deleteView.setBackgroundColor(Color.argb(99, 187, 0, 0));
            param = new LayoutParams(deleteViewWidth, deleteViewHeight);
            param.addRule(ALIGN_PARENT_RIGHT);
            param.addRule(ALIGN_PARENT_TOP);
            deleteView.setLayoutParams(param);
            deleteView.setGravity(Gravity.CENTER);
            deleteView.setVisibility(View.INVISIBLE);
            this.addView(deleteView);
        }
        // Each MoveLayout gets whatever deleteView currently holds, which stays null until a label
        // has been built.
        moveLayout.setDeleteView(deleteView);

        this.addView(moveLayout);
        moveLayoutList.add(moveLayout);
    }

    public void addDragViewFromLayout(int resourceId, int left, int top,
                                      int right, int bottom, boolean fixedSize, boolean changeBg) {
        // Frames built from a layout resource use the default minimum size and pass false for
        // addDelete.
        addDragView(LayoutInflater.from(context).inflate(resourceId, null),
                left, top, right, bottom, fixedSize, changeBg, false);
    }

    public void setBG(String bgPath) {
        if (currentSubView != null) {
            ImageView v = currentSubView
                    .findViewById(R.id.iv_logo);
            Picasso.get().load("file://" + bgPath).into(v);
        }
    }

    @Override
    public void deleteMoveLayout(int identity) {
        int k = moveLayoutList.size();
        // k still holds the old size, so breaking right after the removal keeps the loop from
        // reading past the shortened list; an unknown identity leaves everything unchanged.
        for (int i = 0; i < k; i++) {

            if (moveLayoutList.get(i).getIdentity() == identity) {

                this.removeView(moveLayoutList.get(i));
                moveLayoutList.remove(i);
                break;

            }
        }

    }

}
