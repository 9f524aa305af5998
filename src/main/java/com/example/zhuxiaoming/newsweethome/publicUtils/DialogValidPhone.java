/*
 * Shows a modal phone-verification dialog built from a custom layout on a transparent window, and
 * checks the typed phone number and code when the OK area is tapped.
 */
package com.example.zhuxiaoming.newsweethome.publicUtils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.zhuxiaoming.newsweethome.R;

import es.dmoral.toasty.Toasty;

public class DialogValidPhone {
    Context context;
    public DialogValidPhone(Context context){
        this.context = context;
    }

    public void bindCallPhone(String callVal){
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCancelable(false);
        // show() comes first, so the layout is then set on the dialog's own window and every view
        // is looked up from that window.
        dlg.show();
        final Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.valid_phone);
        // AlertDialog windows carry this flag by default, and clearing it lets the soft keyboard
        // open for the two EditTexts.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final EditText call = (EditText) window.findViewById(R.id.editText1);
        final EditText smg = (EditText) window.findViewById(R.id.message_edit);

        LinearLayout ok = (LinearLayout) window.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String callVal = call.getText().toString().trim();
                String smgVal = smg.getText().toString().trim();

                // Length is counted after trim, so "138 0000 0000" with inner spaces is 13
                // characters and is rejected.
                if (callVal.length() != 11) {
                    Toasty.info(context, "手机格式不正确", 4000).show();
                    return;
                }
                // The code must be exactly 6 characters once trimmed; a passing pair reaches the
                // end of the handler and the dialog stays open.
                if (smgVal.length() !=6) {
                    Toasty.info(context, "验证码格式不正确", 4000).show();
                    return;
                }
            }
        });

        LinearLayout cancel = (LinearLayout) window.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With setCancelable(false), back and outside taps do not close the dialog, so
                // this is the only close path shown.
                dlg.cancel();
            }
        });

    }
}
