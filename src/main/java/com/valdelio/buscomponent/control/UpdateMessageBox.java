/*
 * Shows a dialog holding an editable text field that is prefilled with the given text, plus
 * caller-labelled positive and negative buttons. When either button is pressed, the callback
 * receives the caller's tag object and the field's current text. The tag is passed through
 * unchanged, so the caller can tell which item the edit belongs to.
 */
package com.valdelio.buscomponent.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.valdelio.buscomponent.R;

/**
 * 텍스트 입력란과 확인, 취소 버튼을 가진 팝업을 표시
 */
public class UpdateMessageBox {

    public interface iUpdateMessageBoxResult{
        void onPostiveListener(Object tag,String message);
        void onNegativeListener(Object tag,String message);
    }

    public static void show(Activity context,String title,String text, Object tag,String positiveButtonText,String negativeButtonText,iUpdateMessageBoxResult callback) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // When the activity has no view with id update_dialog_layout, the root is null and the
        // inflated dialog layout is returned without being attached to any parent.
        View layout = inflater.inflate(R.layout.dialog_update, context.findViewById(R.id.update_dialog_layout));

        final EditText editText = layout.findViewById(R.id.update_dialog_text);
        editText.setText(text);

        AlertDialog.Builder builder;
        // Below API 14 the builder is created without the device default light theme.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            builder = new AlertDialog.Builder(context);
        } else {
            builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        }
        builder.setTitle(title);
        builder.setView(layout);

        builder.setPositiveButton(positiveButtonText,
                (dialog, which) -> {
                    if(callback != null)
                    {
                        // The text is read when the button is clicked, so it reflects the user's
                        // edits rather than the initial text.
                        callback.onPostiveListener(tag,editText.getText().toString());
                    }
                });
        builder.setNegativeButton(negativeButtonText,
                (dialog, which) -> {
                    if(callback != null)
                    {
                        // The negative button also passes the edited text, leaving it to the
                        // caller whether to discard it.
                        callback.onNegativeListener(tag,editText.getText().toString());
                    }
                });

        builder.show();
    }
}
