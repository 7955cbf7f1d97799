/*
 * Connects BindTelephoneActivity's views and click handlers through ButterKnife's Finder, using
 * the same ids as the activity's annotations. inject looks up each view as required, stores four
 * of them in the activity's fields, and wires the get-code and confirm buttons to onGetCode and
 * onConfirm. reset sets those four fields back to null.
 */
package com.zallemex.apps.cao.biz.invite;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class BindTelephoneActivity$$ViewInjector {

    public BindTelephoneActivity$$ViewInjector() {}

    public static void inject(ButterKnife.Finder finder, final BindTelephoneActivity activity, Object obj) {
        activity.etPhoneNumber = (EditText) finder.findRequiredView(obj, R.id.phone_number, "field 'etPhoneNumber'");
        activity.etVerifyCode = (EditText) finder.findRequiredView(obj, R.id.verify_code, "field 'etVerifyCode'");
        // The get-code button is both a stored field and a click source, so it is looked up once
        // and used for both.
        View view = finder.findRequiredView(obj, R.id.btn_get_code, "field 'btnGetCode' and method 'onGetCode'");
        activity.btnGetCode = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                activity.onGetCode();
            }

        });
        activity.tipView = (TextView) finder.findRequiredView(obj, R.id.tip_view, "field 'tipView'");
        // The confirm button is not kept in a field; only its click listener is attached.
        finder.findRequiredView(obj, R.id.confirm, "method 'onConfirm'").setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                activity.onConfirm();
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views.
     */
    public static void reset(BindTelephoneActivity bindtelephoneactivity) {
        bindtelephoneactivity.etPhoneNumber = null;
        bindtelephoneactivity.etVerifyCode = null;
        bindtelephoneactivity.btnGetCode = null;
        bindtelephoneactivity.tipView = null;
    }
}
