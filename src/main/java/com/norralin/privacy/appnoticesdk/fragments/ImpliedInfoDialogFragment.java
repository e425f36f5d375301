/*
 * Shows the implied notice as a full-width dialog with no title and with a preferences button and
 * a close button, wired to listener classes that read this fragment's package-visible manager and
 * callback. Every way out counts as acceptance: the close button, cancelling and returning from
 * the preferences screen all report true with the manager's callback data. The preferences
 * listener sets a PreferenceStore flag before it opens preferences, and onResume uses up that flag
 * to report and dismiss. onCreateView may restyle the layout from the manager's implied-notice
 * settings before it attaches the listeners.
 */
package com.norralin.privacy.appnoticesdk.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norralin.privacy.appnoticesdk.R;
import com.norralin.privacy.appnoticesdk.callbacks.AppNotice_Callback;
import com.norralin.privacy.appnoticesdk.model.AppNoticeManager;
import com.norralin.privacy.appnoticesdk.utils.PreferenceStore;

/**
 * Fragment to show for Implied notifications, where information is just shown and the user mainly informed
 *
 */
public class ImpliedInfoDialogFragment extends DialogFragment {

  /**
   * Read only in onCreateView, so it must be set before the view is created.
   */
  private boolean stylingEnabled = true;
  AppNoticeManager manager;
  AppNotice_Callback callback;

  public static ImpliedInfoDialogFragment newInstance(int num) {
    ImpliedInfoDialogFragment f = new ImpliedInfoDialogFragment();

    // Supply num input as an argument.
    Bundle args = new Bundle();
    args.putInt("num", num);
    f.setArguments(args);

    return f;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    manager = AppNoticeManager.getInstance(getActivity());
    // May be null; the cast throws ClassCastException if the stored object is not an
    // AppNotice_Callback.
    callback = (AppNotice_Callback) PreferenceStore.get("appNotice_callback");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
              Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.norralin_impliedinfo_dialogfragment, container, false);

    if (stylingEnabled) {
      applyStyling(view);
    }

    Button button = view.findViewById(R.id.preferences_button);
    button.setOnClickListener(new ImpliedInfoPreferencesListener(this));

    button = view.findViewById(R.id.close_button);
    button.setOnClickListener(new ImpliedInfoCloseListener(this));

    return view;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);

    // request a window without the title
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override
  public void onResume() {
    // The flag means the user came back from preferences opened by this dialog, so it is removed
    // here, which stops a later resume from reporting again.
    if ((Boolean) PreferenceStore.getOrDefault("appNotice_prefOpenedFromDialog", false)) {
      PreferenceStore.remove("appNotice_prefOpenedFromDialog");
      if (callback != null) {
        callback.onOptionSelected(true, manager.getCallbackData(true));
      }
      // Once the dialog is dismissed, the width setup in the other branch is no longer needed.
      dismiss();
    } else {
      // Makes the dialog window span the screen width on each ordinary resume.
      WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
      params.width = ViewGroup.LayoutParams.MATCH_PARENT;
      getDialog().getWindow().setAttributes(params);
    }
    super.onResume();
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // Cancelling is reported as acceptance with the same data as the close button, and no event is
    // logged for it.
    if (callback != null) {
      callback.onOptionSelected(true, manager.getCallbackData(true));
    }
  }

  /**
   * Specify whether custom styles should be applied to Fragment, defaults to true
   *
   * @param enabled true if custom styles will be applied to Fragment
   */
  public void setStylingEnabled(boolean enabled) {
    stylingEnabled = enabled;
  }

  /**
   * Apply the custom styles as configured in the {@link com.norralin.privacy.appnoticesdk.model.AppNoticeManager}.
   *
   * @param view the Fragment view in which to find UI elements by ID
   */
  private void applyStyling(View view) {
    // With no manager, or a disabled one, the layout's own look stays.
    if (manager == null || !manager.isEnabled()) return;

    LinearLayout linearLayout = view.findViewById(R.id.linearLayout_outer);
    // The preferences and close buttons share buttonColor for their backgrounds.
    String backgroundColor = manager.getImpliedBackgroundColor();
    String buttonColor = manager.getButtonColor();
    if (linearLayout != null) {
      if (backgroundColor != null) {
        // Color.parseColor throws IllegalArgumentException on a malformed colour string, so
        // configured values must parse, for example "#336699".
        linearLayout.setBackgroundColor(Color.parseColor(backgroundColor));
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        float alpha = manager.getAlpha();
        // Only alpha in [0, 1) is applied: 0.25 gives a black window background at (int)(255 *
        // 0.25) = 63 and content at quarter opacity.
        if (alpha < 1 && alpha >= 0) {
          ColorDrawable cd = new ColorDrawable(Color.BLACK);
          cd.setAlpha((int) (255 * alpha));
          getDialog().getWindow().setBackgroundDrawable(cd);
          linearLayout.setAlpha(alpha);
        }
      }
    }

    TextView textView = view.findViewById(R.id.textView_title);
    if (textView != null) {
      // Null texts and colours leave the layout's values, here and for each element below.
      if (manager.getImpliedTitle() != null) {
        textView.setText(manager.getImpliedTitle());
      }
      if (manager.getImpliedTitleColor() != null) {
        textView.setTextColor(Color.parseColor(manager.getImpliedTitleColor()));
      }
    }

    textView = view.findViewById(R.id.textView_message);
    if (textView != null) {
      if (manager.getImpliedMessage() != null) {
        textView.setText(manager.getImpliedMessage());
      }
      if (manager.getMessageColor() != null) {
        textView.setTextColor(Color.parseColor(manager.getMessageColor()));
      }
    }

    Button button = view.findViewById(R.id.preferences_button);
    if (button != null) {
      if (manager.getPreferencesText() != null) {
        button.setText(manager.getPreferencesText());
      }
      if (manager.getButtonTextColor() != null) {
        button.setTextColor(Color.parseColor(manager.getButtonTextColor()));
      }
      // Tinting with SRC replaces the background's pixels with the solid colour, and it runs only
      // from API level 21.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && buttonColor != null) {
        Drawable backgroundDrawable = button.getBackground();
        backgroundDrawable.setColorFilter(Color.parseColor(buttonColor), PorterDuff.Mode.SRC);
      }
    }

    button = view.findViewById(R.id.close_button);
    if (button != null) {
      if (manager.getCloseText() != null) {
        button.setText(manager.getCloseText());
      }
      if (manager.getButtonTextColor() != null) {
        button.setTextColor(Color.parseColor(manager.getButtonTextColor()));
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && buttonColor != null) {
        Drawable backgroundDrawable = button.getBackground();
        backgroundDrawable.setColorFilter(Color.parseColor(buttonColor), PorterDuff.Mode.SRC);
      }
    }
  }
}
