/*
 * Runtime permission builder for Android M and later. Setters store options and return this for
 * chaining, and request() does the work. If every permission is already held, the granted listener
 * fires at once. If a rationale is set and at least one permission calls for one, a non-cancelable
 * dialog is shown first. Either way, startRequestPermissions passes only the still-missing
 * permissions, the listeners, the checker and the finish flag in a PermissionContext to
 * RequestManagerRetriever.
 */
package com.renlarel.permission;

import android.text.TextUtils;
import android.widget.Button;

import com.renlarel.common.view.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckerRequestNormal implements RequestPermission {

    private RequestSource requestSource;
    private String rationaleDescription;
    private GrantedListener<List<String>> grantedListener;
    private DeniedListener<List<String>> deniedListener;
    /**
     * The same checker serves both the all-granted shortcut and the per-permission filtering in
     * getDeniedPermissions.
     */
    private PermissionChecker permissionChecker;
    private String[] permissions;
    /**
     * Passed into PermissionContext unchanged; this class never reads it.
     */
    private boolean deniedFinishPage;


    public CheckerRequestNormal(RequestSource requestSource) {
        this.requestSource = requestSource;
        this.permissionChecker = new StandardChecker();
    }

    @Override
    public RequestPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public RequestPermission rationale(String description) {
        rationaleDescription = description;
        return this;
    }

    @Override
    public RequestPermission onGranted(GrantedListener<List<String>> listener) {
        grantedListener = listener;
        return this;
    }

    @Override
    public RequestPermission onDenied(DeniedListener<List<String>> listener) {
        deniedListener = listener;
        return this;
    }


    @Override
    public RequestPermission deniedFinishPage(boolean value) {
        deniedFinishPage = value;
        return this;
    }


    @Override
    public void request() {
        /*
         * 如果全部授予过权限，就不需要显示申请理由对话框
         */
        if (permissionChecker.hasPermission(requestSource.getContext(), permissions)) {
            // The granted listener is optional here, as on the other paths.
            if (grantedListener != null) {
                grantedListener.permissionSuccess(Arrays.asList(permissions));
            }
            return;
        }

        // The dialog needs both a non-empty description and at least one permission for which the
        // source reports that a rationale should be shown; otherwise the request starts directly.
        if (!TextUtils.isEmpty(rationaleDescription)) {
            /*
             * 获取需要展示申请理由的权限列表
             */
            List<String> rationalePermissions = getRationalePermissions(requestSource, permissions);

            /*
             * 如果有需要展示申请理由的权限，就弹出对话框
             */
            if (!rationalePermissions.isEmpty()) {
                final CustomDialog customDialog = new CustomDialog(requestSource.getContext());
                customDialog.setTitle("权限说明");
                customDialog.setMessage(rationaleDescription);
                customDialog.setModel(1);
                // Not cancelable, so the only way to close the dialog is its button, which always
                // goes on to the request.
                customDialog.setCancelable(false);
                customDialog.setRightBtnListener("知道啦", new CustomDialog.DialogListener() {
                    @Override
                    public void doClickButton(Button btn, CustomDialog mLoadingDialog) {
                        startRequestPermissions();
                    }
                });
                customDialog.show();
                return;
            }
        }

        startRequestPermissions();
    }

    /**
     * 开始申请运行时权限
     */
    private void startRequestPermissions() {
        /*
         * 筛选有哪些没有授予过的的权限
         */
        List<String> deniedPermissions = getDeniedPermissions(requestSource, permissions);
        // Only the permissions that are not yet granted go into the context, e.g. asking for
        // CAMERA and STORAGE with CAMERA held sends just STORAGE.
        PermissionContext permissionContext = new PermissionContext(deniedPermissions, requestSource, grantedListener, deniedListener, permissionChecker, deniedFinishPage);
        /*
         * 开始申请运行时权限
         */
        RequestManagerRetriever.instance().get(permissionContext).request();
    }

    /**
     * 筛选过滤已经授予过的运行时权限
     *
     * @param requestSource 请求源
     * @param permissions   需要筛选的权限
     * @return 没有被授予过的运行时权限
     */
    private List<String> getDeniedPermissions(RequestSource requestSource, String... permissions) {
        // The capacity 2 is only an initial size; the list grows to hold any number of denied
        // permissions.
        List<String> deniedPermissions = new ArrayList<>(2);
        for (String permission : permissions) {
            if (!permissionChecker.hasPermission(requestSource.getContext(), permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }


    /**
     * 获取需要显示申请理由的权限
     *
     * @param requestSource 权限请求源
     * @param permissions   需要筛选的权限
     * @return 需要显示申请理由的权限
     */
    private List<String> getRationalePermissions(RequestSource requestSource, String... permissions) {
        List<String> rationalePermissions = new ArrayList<>(2);
        for (String permission : permissions) {
            // The decision is left to the request source, per permission.
            if (requestSource.isShowRationalePermission(permission)) {
                rationalePermissions.add(permission);
            }
        }
        return rationalePermissions;
    }

}
