package com.telbero.android.lib.view.custom.layer;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;
import com.telbero.android.lib.model.AlertButton;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;
import com.telbero.android.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An alert over the main screen: a title, a message and a button per choice; a button runs its
 * command and closes the alert. With a timeout the alert closes by itself and runs the timeout
 * command.
 */
public final class AlertLayer extends BaseLayer {

	private final List<AlertButton> buttons;
	private final AlertButton cancelButton;
	private final int timeoutSeconds;
	private final Map timeoutCommand;
	/** The page on top of the shown tab, which showed the alert: the commands are its own. */
	private final SGWebView page;
	private CountDownTimer timer;

	public AlertLayer(SGActivityAbstract activity, String title, String message, List<AlertButton> buttons,
		AlertButton cancelButton, int timeoutSeconds, Map timeoutCommand) {
		super(activity, AppResources.LayoutIds.sg_layer_alert);
		this.buttons = buttons;
		this.cancelButton = cancelButton;
		this.timeoutSeconds = timeoutSeconds;
		this.timeoutCommand = timeoutCommand;
		ViewGroup pages = (ViewGroup) activity.findViewById(AppResources.ViewIds.main_view_container);
		// The page is the main web view of the last child, the container on top; with no
		// container, page is null.
		this.page = pages != null && pages.getChildCount() > 0
			? ((SGMainViewContainer) pages.getChildAt(pages.getChildCount() - 1)).getMainWebView() : null;
		((TextView) rootView.findViewById(AppResources.ViewIds.alertTitle)).setText(title);
		((TextView) rootView.findViewById(AppResources.ViewIds.alertMessage)).setText(message);
		LinearLayout buttonBar = (LinearLayout) rootView.findViewById(AppResources.ViewIds.alertButtons);
		// buttons must not be null. The cancel button, if any, goes last, after the other choices.
		for (AlertButton button : buttons) {
			buttonBar.addView(createButton(button));
		}
		if (cancelButton != null) {
			buttonBar.addView(createButton(cancelButton));
		}
	}

	private Button createButton(final AlertButton alertButton) {
		Button button = new Button(activity);
		button.setText(alertButton.title);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The alert closes and its timer stops before the command runs, so a timeout
				// cannot follow the choice.
				dismiss();
				runCommand(alertButton.cmd);
			}
		});
		return button;
	}

	/**
	 * A null command only closes the alert; otherwise it runs alone, as a one-item list, for the
	 * page that showed the alert.
	 */
	private void runCommand(Map command) {
		if (command != null) {
			List<Map<String, Object>> commands = new ArrayList<>();
			commands.add(command);
			SGCommandHandler.getInstance().performCommands(commands, page);
		}
	}

	@Override
	public void activate() {
		super.activate();
		// An alert has no web view to wait for, so it shows as soon as it is activated.
		show(null);
	}

	@Override
	public void show(SGWebView view) {
		super.show(view);
		rootView.startAnimation(viewEnterAnimation);
		// 0 or less means the alert stays until a button or the back key closes it.
		if (timeoutSeconds > 0) {
			// The 1000L makes the product a long, so a large second count cannot overflow int; 5
			// seconds gives 5000 ms.
			long millis = timeoutSeconds * 1000L;
			// An interval longer than the whole time means no tick fires; only onFinish runs.
			timer = new CountDownTimer(millis, millis + 1) {
				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					Logger.verbose(tag, "alert timed out");
					dismiss();
					runCommand(timeoutCommand);
				}
			}.start();
		}
	}

	/**
	 * The back key closes the alert as its cancel button would, without running a command.
	 */
	@Override
	public void hide() {
		dismiss();
	}

	@Override
	public void dismiss() {
		// The timer is cancelled and cleared first, so the timeout cannot fire after a button or
		// the back key closed the alert.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.dismiss();
	}

	@Override
	public boolean isModal() {
		return true;
	}
}
