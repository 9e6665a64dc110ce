package com.talbevan.ttcloud.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu button that opens a row of item buttons above it; tapping an item reports its index and
 * closes the menu again.
 */
public class SatelliteMenu extends LinearLayout {

    private final Builder mBuilder = new Builder();
    private final LinearLayout mItems;
    private final ImageView mMenu;
    private boolean isOpen;

    public SatelliteMenu(Context context) {
        this(context, null);
    }

    public SatelliteMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mItems = new LinearLayout(context);
        mItems.setOrientation(VERTICAL);
        mItems.setVisibility(GONE);
        addView(mItems);
        mMenu = new ImageView(context);
        mMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen) {
                    closeMenu();
                } else {
                    openMenu();
                }
            }
        });
        addView(mMenu);
    }

    public Builder getBuilder() {
        return mBuilder;
    }

    public void openMenu() {
        isOpen = true;
        mItems.setVisibility(VISIBLE);
    }

    public void closeMenu() {
        isOpen = false;
        mItems.setVisibility(GONE);
    }

    public interface OnMenuItemClickListener {
        void onClick(View view, int menuIndex);
    }

    public class Builder {
        private List<Integer> itemImages = new ArrayList<>();
        private int menuImage;
        private OnMenuItemClickListener listener;

        public Builder setMenuItemImageResource(List<Integer> images) {
            itemImages = images;
            return this;
        }

        public Builder setMenuImage(int resId) {
            menuImage = resId;
            return this;
        }

        public Builder setOnMenuItemClickListener(OnMenuItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public void create() {
            mMenu.setImageResource(menuImage);
            mItems.removeAllViews();
            for (int i = 0; i < itemImages.size(); i++) {
                final int index = i;
                ImageView item = new ImageView(getContext());
                item.setImageResource(itemImages.get(i));
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeMenu();
                        if (listener != null) {
                            listener.onClick(v, index);
                        }
                    }
                });
                mItems.addView(item);
            }
            closeMenu();
        }
    }
}
