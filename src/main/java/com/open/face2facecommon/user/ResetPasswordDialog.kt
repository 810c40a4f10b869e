/*
 * Shows a non-cancelable dialog where the user types a new password twice, with a checkbox per
 * field that toggles masking. Views are bound in onCreateView and wired in onActivityCreated. On
 * confirm, checks stop at the first failure with a toast. If all pass, the form is locked and the
 * password goes to the callback from setAction. The caller must call resetStatus to unlock the
 * form.
 */
package com.open.face2facecommon.user

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.renlarel.utils.StrUtils
import com.renlarel.utils.ToastUtils
import com.open.face2facecommon.R

import rx.functions.Action1

class ResetPasswordDialog : DialogFragment() {

    private lateinit var password: EditText
    private lateinit var passwordSet: CheckBox
    private lateinit var rePassword: EditText
    private lateinit var rePasswordSet: CheckBox

    private lateinit var confirm: TextView

    /**
     * Receives the validated password; while it is null, confirming only locks the form.
     */
    private var action: Action1<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With setCanceledOnTouchOutside below, keeps back presses and outside taps from closing
        // the dialog.
        this.isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun getTheme(): Int {
        return R.style.CustomProgressDialog_2
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the container passed in is not used.
        val rootView = LayoutInflater.from(context)
                .inflate(R.layout.fragment_dialog_resetpassword, null)
        password = rootView.findViewById<View>(R.id.password) as EditText
        passwordSet = rootView.findViewById<View>(R.id.passwordSet) as CheckBox

        rePassword = rootView.findViewById<View>(R.id.rePassword) as EditText
        rePasswordSet = rootView.findViewById<View>(R.id.rePasswordSet) as CheckBox

        confirm = rootView.findViewById<View>(R.id.confirm) as TextView

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Checked shows the typed text, unchecked masks it again; each checkbox affects only its
        // own field.
        passwordSet.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                password.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }

        rePasswordSet.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                rePassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                rePassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }

        confirm.setOnClickListener click@ {
            val passStr = password.text.toString()
            val rePassStr = rePassword.text.toString()
            // Order matters: a 6-character entry gets the length toast without StrUtils.isPassword
            // being called.
            if (TextUtils.isEmpty(passStr)) {
                ToastUtils.showShort("密码为空")
                return@click
            }
            if (TextUtils.isEmpty(rePassStr)) {
                ToastUtils.showShort("确认密码为空")
                return@click
            }
            if (passStr.length < 8) {
                ToastUtils.showShort("密码长度必须大于等于8位")
                return@click
            }
            if (!StrUtils.isPassword(passStr)) {
                ToastUtils.showShort("至少8位，包含数字和大小写字母")
                return@click
            }
            // Matching is checked last, so a mismatch is reported only once the first field passes
            // every rule.
            if (passStr != rePassStr) {
                ToastUtils.showShort("密码和确认密码不相同")
                return@click
            }

            // Locking before the callback disables confirm, so further taps are not delivered
            // while the caller works.
            setStatusLoading()
            action?.call(passStr)
        }

    }

    fun setAction(action: Action1<String>) {
        this.action = action
    }

    private fun setStatusLoading() {
        password.isEnabled = false
        rePassword.isEnabled = false
        passwordSet.isEnabled = false
        rePasswordSet.isEnabled = false
        confirm.isEnabled = false
        confirm.text = "正在修改..."
    }

    /**
     * Undoes setStatusLoading; calling it before onCreateView throws, because the lateinit views
     * are not yet set.
     */
    fun resetStatus() {
        password.isEnabled = true
        rePassword.isEnabled = true
        passwordSet.isEnabled = true
        rePasswordSet.isEnabled = true
        confirm.isEnabled = true
        confirm.text = "确认"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the callback so the destroyed dialog keeps no reference to the caller's handler.
        action = null
    }

}
