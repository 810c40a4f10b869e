/*
 * Shows a share dialog that points the user to a desktop domain for downloading a resource,
 * offering copy to clipboard, QQ and WeChat. setOnClickSetData must supply the resource type
 * before a social share, since the QQ and WeChat paths pick the thumbnail from it. Both social
 * paths build a web link from the domain string resource and send it through a ShareAction whose
 * outcome toasts come from CustomShareListener. The action is kept so shareClose can close it.
 */
package com.open.face2facecommon.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.renlarel.helper.SpannableHelper;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ResourceShareHelper {
    private Activity activity;
    private UMShareAPI umShareAPI;
    private String mCode;
    /**
     * The last ShareAction started from the dialog; it is null until a QQ or WeChat share runs.
     */
    private ShareAction mShareAction;
    private String resourceType;

    /**
     * Leaves activity and umShareAPI null, so both dialog methods return at once.
     */
    public ResourceShareHelper() {
    }

    public ResourceShareHelper(Activity activity,UMShareAPI umShareAPI) {
        super();
        this.activity = activity;
        this.umShareAPI=umShareAPI;
    }

    public void setOnClickSetData(String mCode,String type){
        this.mCode=mCode;
        this.resourceType=type;
    }

    public void shareClose(){
        if(mShareAction!=null){
            mShareAction.close();
        }
    }

    public void showShareDialog() {
        // Without a share API there is no way to check whether QQ or WeChat is installed, so no
        // dialog is shown.
        if (umShareAPI==null){
            return;
        }
        String tip0 = activity.getString(R.string.stu_domain_name);
        // The tip text is a login line, a newline, then the domain and a download note. Only the
        // domain part is recoloured below.
        final SpannableHelper helper = new SpannableHelper("请登录学员-电脑端\n"+ tip0 +" 下载资源");
        helper.partTextViewColor(tip0,activity.getResources().getColor(R.color.text_expand_color));
        CustomShareListener mShareListener = new CustomShareListener();
        // The two install checks tell the dialog whether QQ and WeChat are available on this
        // device.
        DialogManager.showShareDialog(activity, activity.getResources().getString(R.string.warm_hint), helper, umShareAPI.isInstall(activity, SHARE_MEDIA.QQ), umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN), new DialogManager.ShareListener() {

            @Override
            public void shareText() {
                TongjiUtil.tongJiOnEvent(activity,"id_res_copylink");
                ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); // 获取系统剪贴板
                // Copies the whole tip text, trimmed, rather than a bare link.
                clip.setText(helper.toString().trim()); // 复制文本到剪切板
                ToastUtils.showShort("复制到剪切板");
            }

            @Override
            public void shareQQ() {
                TongjiUtil.tongJiOnEvent(activity,"id_res_shareqq");
                // resourceType goes through getResourceType here, so it must already be set and
                // non-null.
                UMImage image = new UMImage(activity, getResourceType(resourceType));
                UMWeb web = new UMWeb("http://" + tip0);
                web.setThumb(image);
                web.setDescription("点击登录电脑端，下载资源");
                web.setTitle(activity.getString(R.string.sxbstr) + "资源下载");
                // Stored in the field so shareClose can close this share later.
                mShareAction = new ShareAction(activity)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(mShareListener);

                mShareAction.share();

            }

            @Override
            public void shareWeiXin() {
                TongjiUtil.tongJiOnEvent(activity,"id_res_sharewechat");
                // Same steps as the QQ path, differing only in the event id and the target
                // platform.
                UMImage image = new UMImage(activity, getResourceType(resourceType));
                UMWeb web = new UMWeb("http://" + tip0);
                web.setThumb(image);
                web.setDescription("点击登录电脑端，下载资源");
                web.setTitle(activity.getString(R.string.sxbstr) + "资源下载");
                mShareAction = new ShareAction(activity)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(mShareListener);
                mShareAction.share();
            }
        });
    }

    /**
     * 显示直播分享弹窗
     */
    public void showLiveShareDialog(final Activity activity, final String url, final DialogManager.ShareLiveListener listener){
        if (umShareAPI==null){
            return;
        }
        // The install checks and the dialog use the activity passed in, not the field.
        boolean isQQ = umShareAPI.isInstall(activity, SHARE_MEDIA.QQ);
        boolean isWeixin = umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN);
        DialogManager.showLiveShareDialog(activity,isQQ,isWeixin,listener);

    }

    /**
     * 内部类：友盟监听
     **/
    public static class CustomShareListener implements UMShareListener {
        /**
         * Each share outcome shows a short toast; the start callback does nothing.
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享取消了");
        }
    }

    /**
     * Maps a resource type code to the mipmap icon used as the share thumbnail. Unknown codes get
     * the default icon, and a null code throws NullPointerException from the String switch.
     */
    public int getResourceType(String fileType) {
        int type;
        switch (fileType) {
            case "VIDEO":
                type = R.mipmap.video_icon;
                break;
            case "URL":
                type = R.mipmap.url_upload;
                break;
            case "WORD":
                type = R.mipmap.word_icon;
                break;
            case "PPT":
                type = R.mipmap.ppt_icon;
                break;
            case "PDF":
                type = R.mipmap.pdf_icon;
                break;
            case "FOLDER":
                type = R.mipmap.folder_icon;
                break;
            case "TEXT":
                type = R.mipmap.icon_resource_txt;
                break;
            default:
                type = R.mipmap.icon_resource_default;
                break;
        }
        return type;
    }
}
