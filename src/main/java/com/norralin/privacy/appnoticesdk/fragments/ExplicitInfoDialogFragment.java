/*
 * Shows the explicit notice as a full-width dialog with no title and with preferences, accept and
 * decline buttons, each handled by its own listener class that reads this fragment's
 * package-visible manager and callback. onCreate fetches the manager and the callback stored in
 * PreferenceStore; onCreateView inflates the layout, may restyle it from the manager's settings,
 * and then attaches the listeners. Accept, decline and cancel each report to the callback only
 * while the activity is not finishing. The preferences button leaves the dialog open, and onResume
 * only clears the flag that button set.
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
import com.norralin.privacy.appnoticesdk.model.AppNoticeEvent;
import com.norralin.privacy.appnoticesdk.model.AppNoticeManager;
import com.norralin.privacy.appnoticesdk.utils.PreferenceStore;

/**
 * Fragment to show for Explicit notifications, where information is shown with a button to go to Preferences
 *
 */
public class ExplicitInfoDialogFragment extends DialogFragment {

  /**
   * Checked in onCreateView, so setStylingEnabled has an effect only if it is called before the
   * view is built.
   */
  private boolean stylingEnabled = true;
  AppNoticeManager manager;
  /**
   * Looked up in onCreate and may be null; each caller checks it before reporting a choice.
   */
  AppNotice_Callback callback;

  public static ExplicitInfoDialogFragment newInstance(int num) {
    ExplicitInfoDialogFragment f = new ExplicitInfoDialogFragment();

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
    // The cast is not checked at compile time: if the object stored under this key is not an
    // AppNotice_Callback, onCreate throws ClassCastException.
    callback = (AppNotice_Callback) PreferenceStore.get("appNotice_callback");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
              Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.norralin_explicitinfo_dialogfragment, container, false);

    if (stylingEnabled) {
      applyStyling(view);
    }

    Button button = view.findViewById(R.id.preferences_button);
    button.setOnClickListener(new ExplicitInfoPreferencesListener(this));

    button = view.findViewById(R.id.accept_button);
    button.setOnClickListener(new ExplicitInfoAcceptListener(this));

    button = view.findViewById(R.id.decline_button);
    button.setOnClickListener(new ExplicitInfoDeclineListener(this));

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
    // Clears the flag set by ExplicitInfoPreferencesListener; unlike the implied dialog, coming
    // back from preferences neither reports a choice nor closes this one.
    if ((Boolean) PreferenceStore.getOrDefault("appNotice_prefOpenedFromDialog", false)) {
      PreferenceStore.remove("appNotice_prefOpenedFromDialog");
    }
    // Width is reset on every resume so the dialog spans the screen.
    WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    getDialog().getWindow().setAttributes(params);
    super.onResume();
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // A back press or outside tap counts as a decline, logged and reported with null data just
    // like the decline button.
    AppNoticeManager.logEvent(AppNoticeEvent.EXPLICIT_INFO_DECLINE);
    if ((callback != null) && !getActivity().isFinishing()) {
      callback.onOptionSelected(false, null);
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
    // With no manager, or a disabled one, every view keeps the look defined in the layout.
    if (manager == null || !manager.isEnabled()) return;

    LinearLayout linearLayout = view.findViewById(R.id.linearLayout_outer);
    String buttonColor = manager.getButtonColor();
    // The decline button takes its own background colour, while the preferences and accept buttons
    // share buttonColor.
    String declineButtonColor = manager.getDeclineButtonColor();
    if (linearLayout != null) {
      if (manager.getExplicitBackgroundColor() != null) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as
        // one without the leading '#', so every configured colour must be well formed.
        linearLayout.setBackgroundColor(Color.parseColor(manager.getExplicitBackgroundColor()));
      }
      // Window and view alpha are applied only from API level 11 up.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        float alpha = manager.getAlpha();
        // Only alpha in [0, 1) is applied: 0.5 gives a black window background at (int)(255 * 0.5)
        // = 127 and half-transparent content, while 1 or any value outside the range keeps the
        // defaults.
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
      // A null title or colour keeps the layout's own value, and the same rule holds for each
      // element below.
      if (manager.getExplicitTitle() != null) {
        textView.setText(manager.getExplicitTitle());
      }
      if (manager.getExplicitTitleColor() != null) {
        textView.setTextColor(Color.parseColor(manager.getExplicitTitleColor()));
      }
    }

    textView = view.findViewById(R.id.textView_message);
    if (textView != null) {
      if (manager.getExplicitMessage() != null) {
        textView.setText(manager.getExplicitMessage());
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
      // SRC mode paints the solid colour over the button's background drawable and replaces its
      // pixels; this tint is skipped below API level 21.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && buttonColor != null) {
        Drawable backgroundDrawable = button.getBackground();
        backgroundDrawable.setColorFilter(Color.parseColor(buttonColor), PorterDuff.Mode.SRC);
      }
    }

    button = view.findViewById(R.id.accept_button);
    if (button != null) {
      if (manager.getAcceptText() != null) {
        button.setText(manager.getAcceptText());
      }
      if (manager.getButtonTextColor() != null) {
        button.setTextColor(Color.parseColor(manager.getButtonTextColor()));
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && buttonColor != null) {
        Drawable backgroundDrawable = button.getBackground();
        backgroundDrawable.setColorFilter(Color.parseColor(buttonColor), PorterDuff.Mode.SRC);
      }
    }

    button = view.findViewById(R.id.decline_button);
    if (button != null) {
      if (manager.getDeclineText() != null) {
        button.setText(manager.getDeclineText());
      }
      // The decline text has its own colour setting instead of the shared button text colour.
      if (manager.getDeclineTextColor() != null) {
        button.setTextColor(Color.parseColor(manager.getDeclineTextColor()));
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && declineButtonColor != null) {
        Drawable backgroundDrawable = button.getBackground();
        backgroundDrawable.setColorFilter(Color.parseColor(declineButtonColor), PorterDuff.Mode.SRC);
      }
    }
  }
}
