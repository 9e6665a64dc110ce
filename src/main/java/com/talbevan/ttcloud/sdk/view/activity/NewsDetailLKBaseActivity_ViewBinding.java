/*
 * Binds the views of the activity's window to fields of NewsDetailLKBaseActivity, hooks debounced
 * click listeners on some views to the activity's handler methods, and loads two collect-state
 * drawables, with unbind() undoing the bindings. The constructor finds each view by resource id
 * under the source view and casts it where the field wants a narrower type. A missing view or a
 * wrong type makes ButterKnife's required lookups throw, so the layout must hold every id used
 * here. Each view given a listener is also kept in a private field, so unbind() can later clear
 * its listener. unbind() works once; a second call throws.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.ScreenTouchFrameLayout;
import com.talbevan.ttcloud.sdk.view.widget.NewLoadingView;
import com.flyco.roundview.RoundLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewsDetailLKBaseActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind(); a null here means the bindings are
     * cleared, which is how a repeated unbind() is caught.
     */
    private NewsDetailLKBaseActivity target;

    // Views with click listeners, kept so the listeners can be cleared in unbind()
    private View viewTvLocation;
    private View viewIbBack;
    private View viewIvWrite;
    private View viewFollowLayout;
    private View viewChatLayout;
    private View viewLlUp;
    private View viewArticleUpLayout;
    private View viewLlCollect;
    /**
     * From here down, the views get only a listener and no field in the activity, so these
     * references are the only ones the binding keeps to them.
     */
    private View viewIvAvatar;
    private View viewLlComment;
    private View viewLlInput;
    private View viewIbShare;
    private View viewArticleShareLayout;
    private View viewIbLocation;
    private View viewIvLocation;

    /**
     * Uses the window's decor view as the root, so ids are searched in the whole activity window;
     * the content view must already be set, or the first required lookup fails.
     */
    public NewsDetailLKBaseActivity_ViewBinding(NewsDetailLKBaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The quoted strings name the field and/or handler for each id and appear only in the error
     * raised when that lookup or cast fails.
     */
    public NewsDetailLKBaseActivity_ViewBinding(final NewsDetailLKBaseActivity target, View source) {
        this.target = target;

        // Reused for every view that needs both a field and a listener, so one lookup feeds the
        // cast, the saved reference and the listener.
        View view;
        target.iv_up = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'iv_up'", ImageView.class);
        target.tv_up_num = Utils.findRequiredViewAsType(source, R.id.tv_up_num, "field 'tv_up_num'", TextView.class);
        target.upImg = Utils.findRequiredViewAsType(source, R.id.article_up_img, "field 'upImg'", ImageView.class);
        target.upText = Utils.findRequiredViewAsType(source, R.id.article_up_text, "field 'upText'", TextView.class);
        target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
        target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);

        // Both tv_location and iv_location (bound further down) call goToMap, so two views lead to
        // the same handler, while ib_location goes to goToThrMap.
        view = Utils.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'goToMap'");
        target.tv_location = Utils.castView(view, R.id.tv_location, "field 'tv_location'", TextView.class);
        viewTvLocation = view;
        // The debouncing listener ignores a click that comes in before its re-enable has run, so a
        // quick double tap calls the handler once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // goToMap takes no argument, so the tapped view is not passed on here, unlike the
                // handlers that receive the clicked view.
                target.goToMap();
            }
        });

        target.rv_comments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rv_comments'", RecyclerView.class);
        target.shareLl = Utils.findRequiredViewAsType(source, R.id.share_ll, "field 'shareLl'", LinearLayout.class);
        target.editLl = Utils.findRequiredViewAsType(source, R.id.edit_ll, "field 'editLl'", LinearLayout.class);
        target.emojLike = Utils.findRequiredViewAsType(source, R.id.emoj_like, "field 'emojLike'", ImageView.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", RelativeLayout.class);
        target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'comment'", EditText.class);
        target.sendTv = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'sendTv'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum'", TextView.class);

        // No cast here because the field takes a plain View; the same holds for commentMarkLayout
        // and comment_mark_img below.
        target.ll_location = Utils.findRequiredView(source, R.id.ll_location, "field 'll_location'");
        target.tv_drive_info = Utils.findRequiredViewAsType(source, R.id.tv_drive_info, "field 'tv_drive_info'", TextView.class);
        target.rv_related = Utils.findRequiredViewAsType(source, R.id.rv_related, "field 'rv_related'", RecyclerView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.commentMarkLayout = Utils.findRequiredView(source, R.id.comment_mark_layout, "field 'commentMarkLayout'");
        target.comment_mark_num = Utils.findRequiredViewAsType(source, R.id.comment_mark_num, "field 'comment_mark_num'", TextView.class);
        target.comment_mark_img = Utils.findRequiredView(source, R.id.comment_mark_img, "field 'comment_mark_img'");
        target.ll_drive = Utils.findRequiredViewAsType(source, R.id.ll_drive, "field 'll_drive'", LinearLayout.class);

        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", NewLoadingView.class);

        target.floatTopLayout = Utils.findRequiredViewAsType(source, R.id.float_top_layout, "field 'floatTopLayout'", LinearLayout.class);
        // The field name backIcon differs from the id ib_back; the error text uses the field name,
        // so search the activity for backIcon when a failure names it.
        view = Utils.findRequiredView(source, R.id.ib_back, "field 'backIcon' and method 'clickBack'");
        target.backIcon = Utils.castView(view, R.id.ib_back, "field 'backIcon'", ImageView.class);
        viewIbBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickBack(clicked);
            }
        });

        // The view stored as shareIcon has the id iv_write, and a click on it calls post(), not a
        // share handler; sharing is wired to ib_share and article_share_layout further down.
        view = Utils.findRequiredView(source, R.id.iv_write, "field 'shareIcon' and method 'post'");
        target.shareIcon = Utils.castView(view, R.id.iv_write, "field 'shareIcon'", ImageView.class);
        viewIvWrite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.post();
            }
        });

        view = Utils.findRequiredView(source, R.id.follow_layout, "field 'followLayout' and method 'onClickFollow'");
        // Stored uncast as a plain View, and the same View also serves as the listener's host;
        // tvFollow and ivFollow, bound next, are separate child lookups.
        target.followLayout = view;
        viewFollowLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickFollow(clicked);
            }
        });

        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);

        // The handler name ClickMore is used exactly as the activity declares it; renaming it
        // there without changing this call breaks compilation.
        view = Utils.findRequiredView(source, R.id.chat_layout, "field 'chatLayout' and method 'ClickMore'");
        target.chatLayout = view;
        viewChatLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ClickMore(clicked);
            }
        });

        target.touchFrameLayout = Utils.findRequiredViewAsType(source, R.id.touch_frameLayout, "field 'touchFrameLayout'", ScreenTouchFrameLayout.class);

        // Both ll_up and article_up_layout call clickUp, and each passes the tapped view, so the
        // handler receives whichever of the two views was tapped.
        view = Utils.findRequiredView(source, R.id.ll_up, "field 'll_up' and method 'clickUp'");
        target.ll_up = Utils.castView(view, R.id.ll_up, "field 'll_up'", LinearLayout.class);
        viewLlUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickUp(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.article_up_layout, "field 'upLayout' and method 'clickUp'");
        target.upLayout = Utils.castView(view, R.id.article_up_layout, "field 'upLayout'", RoundLinearLayout.class);
        viewArticleUpLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickUp(clicked);
            }
        });

        target.img_collect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'img_collect'", ImageView.class);

        // ll_collect holds the listener, while img_collect and tv_collect are looked up on their
        // own; the collect drawables loaded at the end go with them.
        view = Utils.findRequiredView(source, R.id.ll_collect, "field 'll_collect' and method 'clickCollect'");
        target.ll_collect = view;
        viewLlCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickCollect(clicked);
            }
        });

        target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);

        // iv_avatar has no field in the activity; viewIvAvatar is the only reference kept, and it
        // exists so unbind() can clear the listener.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "method 'avatar'");
        viewIvAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.avatar();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_comment, "method 'clickComment'");
        viewLlComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickComment(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_input, "method 'clickInput'");
        viewLlInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickInput(clicked);
            }
        });

        // ib_share and article_share_layout both lead to clickShare, each with its own saved
        // reference, since each listener must be cleared separately.
        view = Utils.findRequiredView(source, R.id.ib_share, "method 'clickShare'");
        viewIbShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickShare(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.article_share_layout, "method 'clickShare'");
        viewArticleShareLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickShare(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.ib_location, "method 'goToThrMap'");
        viewIbLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.goToThrMap();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_location, "method 'goToMap'");
        viewIvLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.goToMap();
            }
        });

        // Builds the list in id order, so index i holds iv_i: iv_0 is at index 0 and iv_10 at
        // index 10. Every lookup is required and throws rather than return null, so the list
        // always holds 11 avatars.
        target.driveAvatars = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.iv_0, "field 'driveAvatars'", CircleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'driveAvatars'", CircleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'driveAvatars'", CircleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'driveAvatars'", CircleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'driveAvatars'", CircleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'driveAvatars'", CircleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_6, "field 'driveAvatars'", CircleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_7, "field 'driveAvatars'", CircleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_8, "field 'driveAvatars'", CircleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_9, "field 'driveAvatars'", CircleImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_10, "field 'driveAvatars'", CircleImageView.class));

        // Drawables are resolved through the source view's context; unbind() leaves these two
        // drawable fields untouched.
        Context context = source.getContext();
        target.drawableCollectPress = ContextCompat.getDrawable(context, R.drawable.ic_collect_press);
        target.drawableCollectNormal = ContextCompat.getDrawable(context, R.drawable.bbn_ic_collect);
    }

    @Override
    public void unbind() {
        // Copies target to a local and sets the field to null before clearing anything, so a
        // second unbind() hits the null check and throws.
        NewsDetailLKBaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Sets every bound view field in the activity to null so the views can be released while
        // the activity object lives on; activity code that reads these fields after unbind() gets
        // null.
        target.iv_up = null;
        target.tv_up_num = null;
        target.upImg = null;
        target.upText = null;
        target.iv_comment = null;
        target.tv_comment_num = null;
        target.tv_location = null;
        target.rv_comments = null;
        target.shareLl = null;
        target.editLl = null;
        target.emojLike = null;
        target.bottomBar = null;
        target.tv_recommend = null;
        target.comment = null;
        target.sendTv = null;
        target.tvNum = null;
        target.ll_location = null;
        target.tv_drive_info = null;
        target.rv_related = null;
        target.nestedScrollView = null;
        target.commentMarkLayout = null;
        target.comment_mark_num = null;
        target.comment_mark_img = null;
        target.ll_drive = null;
        target.mLoadingView = null;
        target.floatTopLayout = null;
        target.backIcon = null;
        target.shareIcon = null;
        target.followLayout = null;
        target.tvFollow = null;
        target.ivFollow = null;
        target.chatLayout = null;
        target.touchFrameLayout = null;
        target.ll_up = null;
        target.upLayout = null;
        target.img_collect = null;
        target.ll_collect = null;
        target.tv_collect = null;
        target.driveAvatars = null;

        // Clears each listener before dropping the reference. The listeners hold the activity, so
        // clearing them keeps the views from pointing back at it, and a late click can no longer
        // reach a handler.
        viewTvLocation.setOnClickListener(null);
        viewTvLocation = null;
        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
        viewIvWrite.setOnClickListener(null);
        viewIvWrite = null;
        viewFollowLayout.setOnClickListener(null);
        viewFollowLayout = null;
        viewChatLayout.setOnClickListener(null);
        viewChatLayout = null;
        viewLlUp.setOnClickListener(null);
        viewLlUp = null;
        viewArticleUpLayout.setOnClickListener(null);
        viewArticleUpLayout = null;
        viewLlCollect.setOnClickListener(null);
        viewLlCollect = null;
        // These seven views have no activity field, so the saved references are the only way to
        // reach and clear their listeners.
        viewIvAvatar.setOnClickListener(null);
        viewIvAvatar = null;
        viewLlComment.setOnClickListener(null);
        viewLlComment = null;
        viewLlInput.setOnClickListener(null);
        viewLlInput = null;
        viewIbShare.setOnClickListener(null);
        viewIbShare = null;
        viewArticleShareLayout.setOnClickListener(null);
        viewArticleShareLayout = null;
        viewIbLocation.setOnClickListener(null);
        viewIbLocation = null;
        viewIvLocation.setOnClickListener(null);
        viewIvLocation = null;
    }
}
