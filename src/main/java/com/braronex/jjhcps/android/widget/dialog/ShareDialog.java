/*
 * Shows a bottom-anchored share panel with a cancel button and five social share entries, and
 * sends the chosen share through Baidu Frontia's social share API. Each constructor builds an
 * inner ShareUtils, which starts Frontia and registers a client id and client name per media type.
 * load must then inflate the panel and wire the clicks before any entry responds. A click passes a
 * media type to ShareUtils.share, which checks the network and builds a FrontiaSocialShareContent
 * from the dialog's shareType and that media type. It sends the content with a listener that
 * toasts the outcome. The dialog's mBitmap field is shared with the inner class and holds the
 * bitmap attached to the current share until the listener or the catch recycles it.
 */
package com.braronex.jjhcps.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.ExceptionUtil;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.android.utils.sdcard.SdCardLogUtil;
import com.braronex.jjhcps.android.widget.status.util.Tool;

import java.lang.ref.SoftReference;

/**
 * 自定义的分享界面，用于各种第三方平台的分享功能。
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Activity used for the network check, Tool messages and screenshots; every constructor sets
     * it by casting the given context, so a non-Activity context throws ClassCastException.
     */
    private Activity for_context;
    private ShareUtils mShareUtils;
    /**
     * Chooses the share text: 1 picks the first default text and any other value the second, while
     * 3, 4 and 5 then replace the whole content with their own per-media-type content.
     */
    private int shareType;
    /**
     * Bitmap attached to the share in progress, written by share() and cleared by the listener or
     * catch only when it still holds the bitmap they recycle.
     */
    private Bitmap mBitmap = null;
    /**
     * Soft wrapper around mBitmap; because mBitmap also holds the bitmap strongly, get() right
     * after creation returns that same bitmap.
     */
    private SoftReference<Bitmap> softBitmap = null;

    public ShareDialog(Context context, int theme) {
        // The ternary yields LoadingDialogStyle for every theme value, so the theme argument never
        // changes the style.
        super(context, theme != R.style.LoadingDialogStyle ? R.style.LoadingDialogStyle : theme);
        for_context = (Activity) context;
    }
    public ShareDialog(int shareType, Context context) {
        // Builds ShareUtils without content, so playing_content stays empty and the type 5 texts
        // that prefix it begin with nothing.
        this(context, R.style.LoadingDialogStyle);
        this.shareType=shareType;
        mShareUtils =new ShareUtils();
        mShareUtils.initShare(context);
    }
    public ShareDialog(int shareType, Context context, String content) {
        this(context, R.style.LoadingDialogStyle);
        this.shareType=shareType;
        mShareUtils =new ShareUtils();
        mShareUtils.initShare(context,content);
        // The delegated constructor has already set for_context from the same context, so this
        // assignment keeps the same value.
        for_context = (Activity) context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs once the dialog is created, at first show: the window spans the full width, takes
        // its content's height, sits at the bottom and uses the ShareStyle animations.
        Window window = getWindow(); // 得到对话框的窗口．
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ShareStyle);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    public void setContentView(View view) {
        super.setContentView(view);
    }

    public void load(Activity act) {
        // Must run before the entries work: until this inflates the panel and registers this
        // dialog as listener, clicks on the cancel and share views do nothing.
        setContentView(R.layout.panel_share_layout);
        View v;
        v = findViewById(R.id.btn_cancel);
        v.setOnClickListener(this);
        v = findViewById(R.id.ll_share_xinlang);
        v.setOnClickListener(this);
        v = findViewById(R.id.ll_share_weixin);
        v.setOnClickListener(this);
        v = findViewById(R.id.ll_share_timeline);
        v.setOnClickListener(this);
        v = findViewById(R.id.ll_share_qq);
        v.setOnClickListener(this);
        v = findViewById(R.id.ll_share_qzone);
        v.setOnClickListener(this);
    }

    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        // The field is cleared before a new share starts. A bitmap handed to share() is recycled
        // by that share's listener callbacks, so callers must not use it afterwards.
        if (mBitmap != null) {
            mBitmap = null;
        }
        // No bitmap is passed from here, so share() attaches the image by URI unless shareType 3,
        // 4 or 5 swaps in its own content.
        switch (v.getId()) {
            case R.id.ll_share_xinlang:
                System.out.println("");
                // Only the SINAWEIBO entry passes an explicit image URL; the other entries pass
                // null and share() falls back to its default logo URL.
                mShareUtils.share(getContext(), FrontiaAuthorization.MediaType.SINAWEIBO.toString(), null, "http://res.example/share/share.png");
                break;
            case R.id.ll_share_weixin:
                mShareUtils.share(getContext(), FrontiaAuthorization.MediaType.WEIXIN_FRIEND.toString(), null, null);
                break;
            case R.id.ll_share_timeline:
                mShareUtils.share(getContext(), FrontiaAuthorization.MediaType.WEIXIN_TIMELINE.toString(), null, null);
                break;
            case R.id.ll_share_qq:
                mShareUtils.share(getContext(), FrontiaAuthorization.MediaType.QQFRIEND.toString(), null, null);
                break;
            case R.id.ll_share_qzone:
                mShareUtils.share(getContext(), FrontiaAuthorization.MediaType.QZONE.toString(), null, null);
                break;
            case R.id.btn_cancel:
                // dismiss hides the dialog, and cancel also runs any registered cancel listener.
                dismiss();
                cancel();
                break;
            default:
                break;
        }
    }


    /**
     * Non-static inner class, so it reads and writes the dialog's for_context, shareType, mBitmap
     * and softBitmap directly.
     */
    public class ShareUtils {
        /**
         * One content object reused across shares; each share() call overwrites its text, title,
         * link and image before types 3, 4 and 5 substitute a fresh local object.
         */
        private FrontiaSocialShareContent mImageContent = new FrontiaSocialShareContent();
        /**
         * Stays null until Frontia.init succeeds in one of the initShare overloads.
         */
        private FrontiaSocialShare mSocialShare = null;
        /**
         * Text placed before some type 5 messages; empty unless the three-argument dialog
         * constructor supplied it.
         */
        private String playing_content = "";

        /**
         * 初始化分享参数内容
         */
        public void initShare(Context context,String content) {
            playing_content=content;
            // The Frontia key comes from AppUtil's meta lookup under the name api_key.
            String key = AppUtil.getMetaValue(context, "api_key");
            // If init returns false, mSocialShare stays null. The share call then throws, and the
            // catch at the end logs it and shows the failure toast.
            if (Frontia.init(context, key)) {
                // Registers client ids for SINAWEIBO, QZONE, QQFRIEND and WEIXIN, with QZONE and
                // QQFRIEND given the same id, and sets the app name as client name for the same
                // four types.
                mSocialShare = Frontia.getSocialShare();
                mSocialShare.setContext(context);

                mSocialShare.setClientId(FrontiaAuthorization.MediaType.SINAWEIBO.toString(),
                        "YOUR_WEIBO_APP_KEY");

                mSocialShare.setClientId(FrontiaAuthorization.MediaType.QZONE.toString(), "YOUR_QQ_APP_ID");
                mSocialShare.setClientId(FrontiaAuthorization.MediaType.QQFRIEND.toString(), "YOUR_QQ_APP_ID");

                mSocialShare.setClientId(FrontiaAuthorization.MediaType.WEIXIN.toString(),
                        "YOUR_WEIXIN_APP_ID");

                mSocialShare.setClientName(FrontiaAuthorization.MediaType.QQFRIEND.toString(), context.getResources().getString(R.string.app_name));
                mSocialShare.setClientName(FrontiaAuthorization.MediaType.QZONE.toString(), context.getResources().getString(R.string.app_name));
                mSocialShare.setClientName(FrontiaAuthorization.MediaType.WEIXIN.toString(), context.getResources().getString(R.string.app_name));
                mSocialShare.setClientName(FrontiaAuthorization.MediaType.SINAWEIBO.toString(), context.getResources().getString(R.string.app_name));
            }
        }

        /**
         * Same Frontia setup as the two-argument overload, but playing_content keeps its empty
         * default.
         */
        public void initShare(Context context) {
            String key = AppUtil.getMetaValue(context, "api_key");
            if (Frontia.init(context, key)) {
                mSocialShare = Frontia.getSocialShare();
                mSocialShare.setContext(context);
                mSocialShare.setClientId(FrontiaAuthorization.MediaType.SINAWEIBO.toString(),"YOUR_WEIBO_APP_KEY");

                mSocialShare.setClientId(FrontiaAuthorization.MediaType.QZONE.toString(), "YOUR_QQ_APP_ID");
                mSocialShare.setClientId(FrontiaAuthorization.MediaType.QQFRIEND.toString(), "YOUR_QQ_APP_ID");
                mSocialShare.setClientId(FrontiaAuthorization.MediaType.WEIXIN.toString(),"YOUR_WEIXIN_APP_ID");
                mSocialShare.setClientName(FrontiaAuthorization.MediaType.QQFRIEND.toString(), context.getResources().getString(R.string.app_name));
                mSocialShare.setClientName(FrontiaAuthorization.MediaType.QZONE.toString(), context.getResources().getString(R.string.app_name));
                mSocialShare.setClientName(FrontiaAuthorization.MediaType.WEIXIN.toString(), context.getResources().getString(R.string.app_name));
                mSocialShare.setClientName(FrontiaAuthorization.MediaType.SINAWEIBO.toString(), context.getResources().getString(R.string.app_name));
            }
        }

        /**
         * Sends one share for mediaType. content and url only reach the sent content when
         * shareType is not 3, 4 or 5. Empty content becomes a default text and an empty url a
         * default logo. Exactly one bitmap is attached as image data instead of the url, while
         * zero or several bitmaps fall back to the url. Whatever mBitmap holds when the request is
         * made is recycled after it ends.
         */
        public void share(final Context context, String mediaType, String content, String url, Bitmap... biaps) {
            // When offline the user sees the send-error message and nothing is built, sent or
            // recycled, so a passed bitmap stays usable.
            if(!Tool.getInstance().getNetStatus(for_context)){
                Tool.getInstance().show(for_context, Tool.getInstance().getRString(for_context, R.string.direct_room_edit_send_error));
                return;
            }
            // Reset first so that the recycling below only ever covers a bitmap this call attached
            // or captured.
            mBitmap = null;
            // Local alias, so the type 3, 4 and 5 branches can switch to fresh objects without
            // replacing the reused field.
            FrontiaSocialShareContent mImageContent = this.mImageContent;
            // 发送图片内容
            if (TextUtils.isEmpty(content)) {
                if(shareType==1){
                    content = "我正在使用@ExampleApp 浏览ExampleSite微官网，专门为手机定制的微官网，小伙伴们快来试试吧。";
                }else{
                    content = "我正在使用@ExampleApp #模拟交易#功能，可进行多种商品（天通银、天通银1000、粤贵银9999、粤贵银9995）的模拟交易，小伙伴们快来试试吧。";
                }

            }
            mImageContent.setContent(content);
            mImageContent.setTitle(context.getResources().getString(R.string.jjh_download));
            mImageContent.setLinkUrl("http://app.example/download/");
            // With no bitmap argument biaps is an empty array, so length 1 is the real test and
            // the null check only catches an explicit null array.
            if (biaps != null && biaps.length == 1) {
                mBitmap = biaps[0];
                softBitmap = new SoftReference<>(mBitmap);
                mImageContent.setImageData(softBitmap.get());
            } else {
                if (TextUtils.isEmpty(url)) {
                    url = "http://res.example/img/logo.png";
                }
                mImageContent.setImageUri(Uri.parse(url));
            }
            // Types 3, 4 and 5 drop everything set above by starting from a new content object.
            // Any other shareType sends the content built above unchanged.
            switch (shareType) {
                // Type 3 uses fixed texts and remote image URIs, never a screenshot. QQFRIEND and
                // QZONE both fall through to the last branch.
                case 3:
                    mImageContent = new FrontiaSocialShareContent();
                    if (mediaType.equals(FrontiaAuthorization.MediaType.SINAWEIBO.toString())) {
                        mImageContent.setContent("我正在通过@ExampleApp 看@ExampleSite" + "#专家解盘#" + "，向专家提问、网友互动精彩多多，详情猛击：http://live.example/");
                        mImageContent.setImageUri(Uri.parse("http://res.example/share/share.png"));
                        mImageContent.setTitle(context.getResources().getString(R.string.app_name));
                        mImageContent.setLinkUrl("http://app.example/download/");
                    } else if (mediaType.equals(FrontiaAuthorization.MediaType.WEIXIN_FRIEND.toString())) {
                        Tool.getInstance().Log("WEIXIN");
                        mImageContent = new FrontiaSocialShareContent();
                        // 发送链接消息时的文字信息
                        mImageContent.setContent("我正在ExampleApp手机客户端，参与ExampleSite专家解盘直播，向专家提问、网友互动精彩多多");
                        mImageContent.setImageUri(Uri.parse("http://res.example/share/share.png"));
                        // 发送链接消息时，点击链接后显示的网页标题
                        mImageContent.setTitle(context.getResources().getString(R.string.app_name));
                        mImageContent.setLinkUrl("http://app.example/download/");
                    } else if (mediaType.equals(FrontiaAuthorization.MediaType.WEIXIN_TIMELINE.toString())) {
                        Tool.getInstance().Log("WEIXIN_TIMELINE");
                        // 微信朋友圈内容
                        mImageContent = new FrontiaSocialShareContent();
                        mImageContent.setTitle("ExampleApp专家解盘上线啦，参与解盘直播、网友互动精彩多多");
                        mImageContent.setLinkUrl("http://app.example/download/");
                        mImageContent.setImageUri(Uri.parse("http://res.example/img/logo.png"));
                        mImageContent.setContent("我正在ExampleApp手机客户端，参与ExampleSite专家解盘直播，向专家提问、网友互动精彩多多");
                    } else {
                        Tool.getInstance().Log("other");
                        // 微信好友以外内容
                        mImageContent.setTitle(context.getResources().getString(R.string.app_name));
                        mImageContent.setLinkUrl("http://app.example/download/");
                        mImageContent.setImageUri(Uri.parse("http://res.example/img/logo.png"));
                        mImageContent.setContent("我正在ExampleApp手机客户端，参与ExampleSite专家解盘直播，向专家提问、网友互动精彩多多");

                    }
                    break;
                // Type 5 attaches a fresh screenshot of for_context for SINAWEIBO, WEIXIN_TIMELINE
                // and QQFRIEND. QZONE uses the logo URI, and WEIXIN_FRIEND sends text and link
                // with no image. Any other media type leaves the new object empty.
                case 5:
                    mImageContent = new FrontiaSocialShareContent();
                    if (mediaType.equals(FrontiaAuthorization.MediaType.QZONE.toString())) {
                        mImageContent.setContent("我正在ExampleApp手机客户端，参与ExampleSite专家解盘直播，向专家提问、网友互动精彩多多。");
                        mImageContent.setLinkUrl("http://app.example/download/");
                        mImageContent.setTitle(context.getResources().getString(R.string.app_name));
                        mImageContent.setImageUri(Uri.parse("http://res.example/img/logo.png"));
                    } else if (mediaType.equals(FrontiaAuthorization.MediaType.SINAWEIBO.toString())) {
                        mImageContent.setTitle(context.getResources().getString(R.string.app_name));
                        // Example: with playing_content empty, the message starts directly with
                        // the three dots.
                        mImageContent.setContent(playing_content + "...我正在通过@ExampleApp 看@ExampleSite" + "#专家解盘#" + "，向专家提问、网友互动精彩多多");
                        mImageContent.setLinkUrl("http://live.example/");
                        // The screenshot is kept in mBitmap, not only in the content, so the
                        // callbacks of this share can recycle it.
                        mBitmap = AppUtil.takeScreenShot(for_context);
                        softBitmap = new SoftReference<Bitmap>(mBitmap);
                        mImageContent.setImageData(softBitmap.get());
                    } else if (mediaType.equals(FrontiaAuthorization.MediaType.WEIXIN_TIMELINE.toString())) {
                        // Unlike WEIXIN_FRIEND below, which uses object type 1 with text only,
                        // this branch uses object type 2 and sends screenshot image data.
                        mImageContent.setWXMediaObjectType(2);
                        // Diagnostics go to the SD-card share log; for_context is declared as
                        // Activity, so the instanceof test is true whenever it is non-null.
                        if(for_context==null){
                            SdCardLogUtil.writeWarningShare("for_context is null");
                        }
                        if(for_context instanceof Activity){
                            SdCardLogUtil.writeWarningShare("for_context is Activity");
                        }else{
                            SdCardLogUtil.writeWarningShare("for_context is  not Activity");
                        }
                        mBitmap = AppUtil.takeScreenShot(for_context);
                        // A null screenshot is only logged: the content gets null image data,
                        // shareBitmap is then null, and no recycling runs.
                        if(mBitmap==null){
                            SdCardLogUtil.writeWarningShare("shareDialog return bitmap is  not null!");
                        }
                        softBitmap = new SoftReference<Bitmap>(mBitmap);
                        mImageContent.setImageData(softBitmap.get());
                        mImageContent.setLinkUrl("http://app.example/download/");
                    } else if (mediaType.equals(FrontiaAuthorization.MediaType.QQFRIEND.toString())) {
                        // QQFRIEND uses request type 5 with screenshot image data.
                        mImageContent.setQQRequestType(5);
                        mBitmap = AppUtil.takeScreenShot(for_context);
                        softBitmap = new SoftReference<Bitmap>(mBitmap);
                        mImageContent.setImageData(softBitmap.get());
                        mImageContent.setLinkUrl("http://app.example/download/");
                    } else if (mediaType.equals(FrontiaAuthorization.MediaType.WEIXIN_FRIEND.toString())) {
                        mImageContent.setLinkUrl("http://app.example/download/");
                        mImageContent.setWXMediaObjectType(1);
                        mImageContent.setContent(playing_content + "。我正在通过@ExampleApp参与ExampleSite专家解盘直播，向专家提问、网友互动精彩多多");
                    }
                    break;
                // Type 4 uses the logo URI only for QZONE. SINAWEIBO, both WEIXIN types and the
                // last branch (QQFRIEND or any other type) each attach a fresh screenshot.
                case 4:
                    mImageContent = new FrontiaSocialShareContent();
                    if (mediaType.equals(FrontiaAuthorization.MediaType.QZONE.toString())) {
                        // 腾讯QQ空间 分享内容
                        mImageContent = new FrontiaSocialShareContent();
                        mImageContent.setTitle(context.getResources().getString(R.string.app_name));
                        mImageContent.setLinkUrl("http://app.example/download/");
                        mImageContent.setContent("我正在ExampleApp手机客户端，参与ExampleSite专家解盘直播，向专家提问、网友互动精彩多多。");
                        Tool.getInstance().Log("链接图分享");
                        mImageContent.setImageUri(Uri.parse("http://res.example/img/logo.png"));
                    } else if (mediaType.equals(FrontiaAuthorization.MediaType.SINAWEIBO.toString())) {
                        mImageContent = new FrontiaSocialShareContent();
                        mImageContent.setTitle(context.getResources().getString(R.string.app_name));
                        mImageContent.setLinkUrl("http://app.example/download/");
                        mImageContent.setContent("我正在通过@ExampleApp 看@ExampleSite" + "#专家解盘#" + "，向专家提问、网友互动精彩多多，详情猛击：http://live.example/");
                        mBitmap = AppUtil.takeScreenShot(for_context);
                        softBitmap = new SoftReference<Bitmap>(mBitmap);
                        mImageContent.setImageData(softBitmap.get());
                    } else if (mediaType.equals(FrontiaAuthorization.MediaType.WEIXIN_FRIEND.toString())) {
                        // 微信好友 分享内容
                        mImageContent = new FrontiaSocialShareContent();
                        Tool.getInstance().Log("WEIXIN_FRIEND");
                        mImageContent.setWXMediaObjectType(2);
                        Tool.getInstance().Log("截图分享");
                        mBitmap = AppUtil.takeScreenShot(for_context);
                        softBitmap = new SoftReference<Bitmap>(mBitmap);
                        mImageContent.setImageData(softBitmap.get());
                        mImageContent.setLinkUrl("http://app.example/download/");
                    } else if (mediaType.equals(FrontiaAuthorization.MediaType.WEIXIN_TIMELINE.toString())) {
                        // 微信朋友圈 分享内容
                        mImageContent = new FrontiaSocialShareContent();
                        Tool.getInstance().Log("WEIXIN_TIMELINE");
                        mImageContent.setWXMediaObjectType(2);
                        Tool.getInstance().Log("截图分享");
                        mBitmap = AppUtil.takeScreenShot(for_context);
                        softBitmap = new SoftReference<Bitmap>(mBitmap);
                        mImageContent.setImageData(softBitmap.get());
                        mImageContent.setLinkUrl("http://app.example/download/");
                    } else {
                        // 腾讯QQ 分享内容
                        mImageContent = new FrontiaSocialShareContent();
                        mImageContent.setQQRequestType(5);
                        Tool.getInstance().Log("截图分享");
                        mBitmap = AppUtil.takeScreenShot(for_context);
                        softBitmap = new SoftReference<Bitmap>(mBitmap);
                        mImageContent.setImageData(softBitmap.get());
                        mImageContent.setLinkUrl("http://app.example/download/");
                    }
                    break;
            }

            // Captured in a final local, so each callback recycles exactly this share's bitmap
            // even after a later share has replaced mBitmap.
            final Bitmap shareBitmap = mBitmap;
            try {
                // Only the request itself sits inside the try. Exceptions from building the
                // content above propagate to the caller, such as a null mediaType meeting equals
                // under types 3 to 5.
                Tool.getInstance().Log("getQQRequestType=" + mImageContent.getQQRequestType());
                mSocialShare.share(mImageContent, mediaType,
                        new FrontiaSocialShareListener() {
                            // Each callback recycles only the bitmap of the share it belongs to,
                            // and clears the dialog's mBitmap field if it still holds that bitmap.
                            public void onSuccess() {
                                ToastUtil.showToast( R.string.share_success, context);
                                if (shareBitmap != null) {
                                    if (mBitmap == shareBitmap) mBitmap = null;
                                    shareBitmap.recycle();
                                }
                            }

                            // errCode and errMsg are not shown; the user sees the same failure
                            // toast as in the catch below.
                            public void onFailure(int errCode, String errMsg) {
                                ToastUtil.showToast(R.string.share_failure, context);
                                if (shareBitmap != null) {
                                    if (mBitmap == shareBitmap) mBitmap = null;
                                    shareBitmap.recycle();
                                }
                            }

                            public void onCancel() {
                                ToastUtil.showToast(R.string.share_cancel, context);
                                if (shareBitmap != null) {
                                    if (mBitmap == shareBitmap) mBitmap = null;
                                    shareBitmap.recycle();
                                }
                            }
                        }, false);
            }catch (Exception e){
                // Logs through ExceptionUtil and the standard stack trace, then reports failure
                // and recycles just as onFailure does, so a request that threw still frees its
                // bitmap.
                ExceptionUtil.printStackTrace(e);
                e.printStackTrace();
                ToastUtil.showToast(R.string.share_failure, context);
                if (shareBitmap != null) {
                    if (mBitmap == shareBitmap) mBitmap = null;
                    shareBitmap.recycle();
                }
            }
        }

    }
}
