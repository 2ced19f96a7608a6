/*
 * Sends mail open and mail unlock requests through a RequestManager and reports the outcomes.
 * Opening shows a loading indicator and delivers the result as an OpenEvent on the default
 * EventBus, while unlocking calls back the caller's Listener and then posts a list refresh event
 * for the mail id. Both callbacks dismiss the loading indicator on success and on failure.
 */
package com.obrivex.fight.englishfight.data2;

import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.model.MessageOpenModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.activity.MessageActivity;
import com.obrivex.fight.englishfight.util.LoadingManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class MessageController {

	//打开邮件异步
	private OpenCallback openCallback;

	//解锁邮件异步
	private UnlockCallback unlockCallback;

	private RequestManager messageService;

	public MessageController(RequestManager messageService) {
		this.messageService = messageService;
	}

	public void openMessage(final BaseActivity activity, int mail_id) {
		LoadingManager.getInstance().show(activity);
		openCallback = new OpenCallback();
		messageService.openMail(mail_id, openCallback);
	}

	public void unlockMessage(int mid, int type, Listener listener) {
		// The listener is held weakly, so a closed screen is not kept alive by a pending request
		// and simply gets no callback.
		unlockCallback = new UnlockCallback(mid, new WeakReference<>(listener));
		messageService.processMail(mid, type, unlockCallback);
	}

	public interface Listener{

		void onSuccess();

		void onFailure();
	}

	public static class UnlockCallback implements ResultListener<Void>{

		private int mid;

		private WeakReference<Listener> listener;

		public UnlockCallback(int mid, WeakReference<Listener> listener) {
			this.mid = mid;
			this.listener = listener;
		}

		public WeakReference<Listener> getListener() {
			return listener;
		}

		/**
		 * Failure still posts the refresh event, so the list is reloaded whichever way the request
		 * ends.
		 */
		@Override
		public void onResult(int errorCode, String message) {
			LoadingManager.getInstance().dismiss();
			if (getListener().get() != null) {
				listener.get().onFailure();
			}
			EventBus.getDefault().post(new MessageActivity.RefreshListEvent(mid));
		}

		@Override
		public void onData(Void data) {
			LoadingManager.getInstance().dismiss();
			if (getListener().get() != null) {
				listener.get().onSuccess();
			}
			EventBus.getDefault().post(new MessageActivity.RefreshListEvent(mid));
		}
	}

	public static class OpenCallback implements ResultListener<MessageOpenModel> {

		@Override
		public void onResult(int errorCode, String message) {
			LoadingManager.getInstance().dismiss();
			EventBus.getDefault().post(new OpenEvent(errorCode, message, null));
		}

		@Override
		public void onData(MessageOpenModel data) {
			LoadingManager.getInstance().dismiss();
			// A successful reply with no data posts no event, so subscribers hear nothing in that
			// case; failures post the error code with a null model.
			if (data != null) {
				EventBus.getDefault().post(new OpenEvent(0, "", data));
			}
		}

	}

	public static class OpenEvent{
		public int code;
		public String message;
		public MessageOpenModel model;

		public OpenEvent(int code, String message, MessageOpenModel model) {
			this.code = code;
			this.message = message;
			this.model = model;
		}
	}
}
