/*
 * Runs one permission request through a support fragment and turns its results into granted or
 * denied callbacks. The constructor registers the manager for the fragment's lifecycle and as its
 * result callback. setPermissionContext must run before request(), because it fills the permission
 * list, the source and the listeners. Results come back through onRequestPermissionsResult, which
 * also checks app-op modes. A denial can lead to finishing the host, a toast, or a dialog that
 * opens the settings page. onActivityResult rechecks the denied permissions after the settings
 * page returns. onDestroy unregisters the manager and clears its references.
 */
package com.renlarel.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.renlarel.R;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.helper.SpannableHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
* 权限的申请逻辑
*
* */
public class PermissionRequestManager implements CallPermission.CallResult, LifecycleListener {

    /**
     * 权限结果回调
     */
    private GrantedListener<List<String>> grantedListener;

    /**
     * Asked whenever a result contains at least one denial; a false return lets this class show
     * its own toast or settings dialog.
     */
    private DeniedListener<List<String>> deniedListener;
    /**
     * 没有授权的权限
     */
    private List<String> mDeniedList;
    /**
     * fragment主要提供生命周期和申请权限的回调
     */
    private CallPermission callPermission;

    /**
     * 申请权限完整的生命周期
     */
    private Lifecycle fragmentLifecycle;
    /**
     * 要被申请的权限
     */
    private List<String> deniedPermissions;
    /**
     * 申请权限
     */
    private static final int REQUEST_PERMISSION_CODE = 9239;
    /**
     * 跳转到设置界面
     */
    private static final int PERMISSION_SETTING = 26214;
    /**
     * 启动的上下文
     */
    private RequestSource requestSource;

    /**
     * Kept so the dialog's cancel button can read isDeniedFinishActivity; recycle nulls it, and
     * the button checks for that.
     */
    private PermissionContext permissionContext;
    /**
     * 当前是否已经被销毁
     */
    private boolean isDestroy;
    /**
     * 检查权限是否已被授予
     */
    private PermissionChecker permissionChecker;
    /**
     * Together with AppOpsManager.MODE_ALLOWED, the only op mode that does not mark a granted
     * permission as denied.
     */
    private static final int MODE_ASK = 4;

    public PermissionRequestManager(CallPermission callPermission, FragmentLifecycle fragmentLifecycle) {
        this.callPermission = callPermission;
        this.fragmentLifecycle = fragmentLifecycle;
        // Both registrations are needed: lifecycle events drive isDestroy and recycle, and the
        // fragment forwards results only to the registered CallResult.
        this.fragmentLifecycle.addLifecycle(this);
        this.callPermission.setCallResult(this);
    }

    public void setPermissionContext(PermissionContext permissionContext) {
        // The retriever calls this again on every request for a reused manager, so each call
        // replaces the previous listeners and permission list.
        this.permissionContext = permissionContext;
        deniedPermissions = permissionContext.getDeniedPermissions();
        requestSource = permissionContext.getRequestSource();
        grantedListener = permissionContext.getGrantedListener();
        deniedListener = permissionContext.getDeniedListener();
        permissionChecker = permissionContext.getPermissionChecker();
    }

    @Override
    public void onStart() {
        // Clears the destroyed flag so a reused manager handles results again.
        isDestroy = false;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        isDestroy = true;
        // Releases everything, so request() returns early afterwards because callPermission is
        // null.
        recycle();
    }

    public void request() {
        if (callPermission == null) {
            return;
        }
        // Fails with a NullPointerException if setPermissionContext has not supplied the list yet.
        String[] permissionArray = new String[deniedPermissions.size()];
        callPermission.requestPermissions(deniedPermissions.toArray(permissionArray), REQUEST_PERMISSION_CODE);
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that arrive after destruction are dropped, because the listeners and source have
        // already been cleared.
        if (isDestroy) {
            return;
        }
        // Fetched lazily at most once per result, and only when some granted permission maps to an
        // app op.
        AppOpsManager external = null;
        if (REQUEST_PERMISSION_CODE == requestCode) {
            List<String> deniedList = new ArrayList<>(2);
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                //先判断当前权限是否被授予
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    deniedList.add(permission);
                } else {
                    //判断当前是否有权限
                    String op = AppOpsManager.permissionToOp(permission);
                    if (!TextUtils.isEmpty(op)) {
                        if (external == null) {
                            external = (AppOpsManager) requestSource.getContext().getSystemService(Context.APP_OPS_SERVICE);
                        }
                        int ops = external.checkOp(op, Process.myUid(), requestSource.getContext().getPackageName());
                        // A permission that the runtime grants but whose op mode is neither
                        // allowed nor MODE_ASK still counts as denied.
                        if (ops != AppOpsManager.MODE_ALLOWED && ops != MODE_ASK) {
                            deniedList.add(permission);
                        }
                    }
                }
            }
            // With no denials, every requested permission is reported as granted and the
            // settings-page retry state is cleared.
            if (deniedList.isEmpty()) {
                //当前没有拒绝的权限
                mDeniedList = null;
                if (grantedListener != null) {
                    grantedListener.permissionSuccess(Arrays.asList(permissions));
                }
            } else {
                //出现有被拒绝的权限 去判断当前是否是永久拒绝
                mDeniedList = deniedList;
                handlerDeniedPermission(deniedList);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isDestroy) {
            return;
        }
        // Only returns from the settings page matter, and only while a denial is pending.
        if (mDeniedList != null && requestCode == PERMISSION_SETTING) {
            //说明当前在设置界面返回了
            boolean result = permissionChecker.hasPermission(requestSource.getContext(), mDeniedList);
            if (result) {
                if (grantedListener != null) {
                    // Reports only the permissions that were denied earlier, not the whole
                    // request.
                    grantedListener.permissionSuccess(mDeniedList);
                }
            } else {
                // Still denied: the denial handling runs again, which can show the settings dialog
                // again.
                handlerDeniedPermission(mDeniedList);
            }
        }
    }

    /**
     * 处理拒绝权限的方式
     */
    private void handlerDeniedPermission(List<String> deniedList) {
        // True means at least one permission no longer shows a rationale, which this class treats
        // as permanent denial.
        boolean forever = deniedPermissions(requestSource, deniedList);
        // Finishes the host only for an ordinary denial; a permanent denial keeps the screen open
        // so the settings dialog can be shown.
        if (!forever && permissionContext.isDeniedFinishActivity()) {
            //非永久拒绝权限，并且用户调用了拒绝授权直接结束当前界面逻辑
            Fragment fragment = requestSource.getSource(Fragment.class);
            if (fragment != null) {
                fragment.getActivity().finish();
            }
            FragmentActivity activity = requestSource.getSource(FragmentActivity.class);
            if (activity != null) {
                activity.finish();
            }
        }
        // Without a denied listener, no toast or dialog is shown at all.
        if (deniedListener != null) {
            List<String> transformList = Permission.transformText(requestSource.getContext(), deniedList);
            boolean result = deniedListener.permissionFailure(deniedList, transformList, forever);
            if (!result) {
                //直接先判断当前是fragment还是activity
                Fragment fragment = requestSource.getSource(Fragment.class);
                if (fragment != null) {
                    if (forever) {
                        showPermissionSettingDialog(fragment, transformList);
                    } else {
                        Toast.makeText(fragment.getContext(), "授权失败", Toast.LENGTH_SHORT).show();
                    }
                }
                FragmentActivity activity = requestSource.getSource(FragmentActivity.class);
                if (activity != null) {
                    if (forever) {
                        showPermissionSettingDialog(activity, transformList);
                    } else {
                        Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * @param source      上下文 这里主要用来查询是否是永久拒绝
     * @param deniedPerms 当前所有拒绝授权的权限
     * @return true表示永久拒绝 false表示是普通拒绝
     */
    private boolean deniedPermissions(RequestSource source, List<String> deniedPerms) {
        // Stops at the first permission whose rationale flag is false; an empty list returns
        // false.
        for (String per : deniedPerms) {
            //这里指的是拒绝授权，但是我可以在授权一次
            boolean result = source.isShowRationalePermission(per);
            if (!result) {
                return true;
            }
        }
        return false;
    }

    private void recycle() {
        // Unhooks from both the lifecycle and the fragment before nulling fields, so later
        // callbacks cannot reach this manager.
        fragmentLifecycle.removeLifecycle(this);
        callPermission.removeCallResult();
        requestSource.recycle();
        mDeniedList = null;
        callPermission = null;
        deniedPermissions = null;
        requestSource = null;
        grantedListener = null;
        deniedListener = null;
        permissionContext = null;
    }

    /**
     * 显示跳转到权限设置的对话框
     */
    public void showPermissionSettingDialog(Fragment fragment, List<String> transformText) {
        FragmentActivity activity = fragment.getActivity();
        CustomDialog customDialog = createDialog(activity, transformText);
        customDialog.show();

    }

    public void showPermissionSettingDialog(FragmentActivity fragmentActivity, List<String> deniedPermissions) {
        CustomDialog customDialog = createDialog(fragmentActivity, deniedPermissions);
        customDialog.show();
    }

    /**
     * 启动设置
     */
    private void startPermissionSetting() {
        if (callPermission == null) {
            return;
        }
        // Passes callPermission so the settings result returns through the fragment's
        // onActivityResult with PERMISSION_SETTING.
        new SettingPage().startSetting(requestSource.getContext(), callPermission, PERMISSION_SETTING);
    }

    /**
     * 创建引导用户去设置界面授权的对话框
     */
    public CustomDialog createDialog(final FragmentActivity fragmentActivity, List<String> transformText) {
        // The permission names are joined one per line, formatted into the string resource, and
        // then coloured inside the message.
        String permissionNames = TextUtils.join("\n", transformText);
        String message = fragmentActivity.getString(R.string.message_permission_always_failed, permissionNames);
        SpannableHelper helper = new SpannableHelper(message);
        helper.partLastTextViewColor(permissionNames, fragmentActivity.getResources().getColor(R.color.main_color));
        CustomDialog dialog = new CustomDialog(fragmentActivity);
        dialog.setTitle("权限申请");
        dialog.setModel(2);
        // Not cancelable, so it can only be closed with one of the two buttons.
        dialog.setCancelable(false);
        dialog.setMessage(helper);
        dialog.setRightBtnListener("去设置", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                startPermissionSetting();
                dialog.dismiss();
            }
        });
        dialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                // permissionContext may already be null after destruction, so it is checked before
                // deciding whether to finish.
                if (permissionContext != null && permissionContext.isDeniedFinishActivity()) {
                    fragmentActivity.finish();
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
