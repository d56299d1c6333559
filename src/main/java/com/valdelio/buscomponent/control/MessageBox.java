/*
 * Builds and shows a modal alert dialog with a title and a message, adding the buttons chosen by
 * the MessageBoxButtons value and turning each button click into a MessageBoxResult passed to the
 * caller's IMessageBoxResult. Everything happens in one static call: the switch registers the
 * button listeners and show() displays the dialog. The method then returns at once, and the result
 * comes later through the callback when the user presses a button.
 */
package com.valdelio.buscomponent.control;

import android.app.AlertDialog;
import android.content.Context;

import com.valdelio.buscomponent.Enums.MessageBoxButtons;
import com.valdelio.buscomponent.Enums.MessageBoxResult;

/**
 * 사용자 화면상에 메시지를 표시하기 위한 유틸
 */
public class MessageBox {

    /**
     * Receives the MessageBoxResult matching the button the user pressed.
     */
    public interface IMessageBoxResult{
        void OnClickListener(MessageBoxResult result);
    }

    /**
     * callbackResult may be null, in which case each button only closes the dialog.
     */
    public static void show(Context context, String title, String message, MessageBoxButtons buttons,IMessageBoxResult callbackResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setTitle(title);
        builder.setMessage(message);
        // The back key and touches outside do not close the dialog, so it closes through one of
        // its buttons.
        builder.setCancelable(false);

        // A null buttons value makes this enum switch throw a NullPointerException.
        switch (buttons)
        {
            case OK:
                builder.setPositiveButton("확인",
                        (dialog, which) -> {
                            // Each listener checks the callback for null on its own, because the
                            // lambda runs later when the button is clicked.
                            if(callbackResult != null) callbackResult.OnClickListener(MessageBoxResult.Ok);
                        });
                break;

            case OKCancel:
                builder.setPositiveButton("확인",
                        (dialog, which) -> {
                            if(callbackResult != null) callbackResult.OnClickListener(MessageBoxResult.Ok);
                        });
                builder.setNegativeButton("취소",
                        (dialog, which) -> {
                            if(callbackResult != null) callbackResult.OnClickListener(MessageBoxResult.Cancel);
                        });
                break;

            // Abort goes on the positive button, retry on the negative and ignore on the neutral;
            // where each appears on screen depends on the platform dialog theme.
            case AboartRetryIgnore:
                builder.setPositiveButton("중단",
                        (dialog, which) -> {
                            if(callbackResult != null) callbackResult.OnClickListener(MessageBoxResult.Aboart);
                        });
                builder.setNegativeButton("재시도",
                        (dialog, which) -> {
                            if(callbackResult != null) callbackResult.OnClickListener(MessageBoxResult.Retry);
                        });
                builder.setNeutralButton("무시",
                        (dialog, which) -> {
                            if(callbackResult != null) callbackResult.OnClickListener(MessageBoxResult.Ignore);
                        });
                break;

            case RetryCancel:
                builder.setPositiveButton("재시도",
                        (dialog, which) -> {
                            if(callbackResult != null) callbackResult.OnClickListener(MessageBoxResult.Retry);
                        });
                builder.setNegativeButton("취소",
                        (dialog, which) -> {
                            if(callbackResult != null) callbackResult.OnClickListener(MessageBoxResult.Cancel);
                        });
                break;

            case YesNo:
                builder.setPositiveButton("예",
                        (dialog, which) -> {
                            if(callbackResult != null) callbackResult.OnClickListener(MessageBoxResult.Yes);
                        });
                builder.setNegativeButton("아니오",
                        (dialog, which) -> {
                            if(callbackResult != null) callbackResult.OnClickListener(MessageBoxResult.No);
                        });
                break;

            // Here Cancel sits on the neutral button, unlike OKCancel and RetryCancel, where it is
            // the negative button.
            case YesNoCancel:
                builder.setPositiveButton("예",
                        (dialog, which) -> {
                            if(callbackResult != null) callbackResult.OnClickListener(MessageBoxResult.Yes);
                        });
                builder.setNegativeButton("아니오",
                        (dialog, which) -> {
                            if(callbackResult != null) callbackResult.OnClickListener(MessageBoxResult.No);
                        });
                builder.setNeutralButton("취소",
                        (dialog, which) -> {
                            if(callbackResult != null) callbackResult.OnClickListener(MessageBoxResult.Cancel);
                        });
                break;
        }

        // Creates and displays the dialog without blocking; the result arrives later through the
        // callback.
        builder.show();
    }
}
