package com.talbevan.ttcloud.sdk.module.usertag;

import java.util.List;

/**
 * The interest-label choice shown at first start: title, button text and the labels.
 */
public class UserTag {
    private String title;
    private String tail;
    private List<LabelBean> label;

    public String getTitle() {
        return title;
    }

    public String getTail() {
        return tail;
    }

    public List<LabelBean> getLabel() {
        return label;
    }

    public static class LabelBean {
        private int lid;
        private String name;
        private boolean selector;

        public int getLid() {
            return lid;
        }

        public String getName() {
            return name;
        }

        public boolean isSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }
    }
}
