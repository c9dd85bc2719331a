// Stands in for the B4A runtime's Timer, written from the app's callers: while enabled it raises
// "<eventname>_tick" every interval through BA.handler (dropped while the module is paused).
package anywheresoftware.b4a.objects;

import android.os.Handler;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String tickSub;
	private long interval;
	private boolean enabled;
	private Handler handler;
	private Runnable tick;

	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.tickSub = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		if (enabled == this.enabled)
			return;
		this.enabled = enabled;
		if (enabled)
			start();
		else
			stop();
	}

	public long getInterval() {
		return interval;
	}

	/** A new interval restarts a running timer. */
	public void setInterval(long interval) {
		this.interval = interval;
		if (enabled) {
			stop();
			start();
		}
	}

	private void start() {
		handler = BA.ensureHandler();
		tick = new Runnable() {
			public void run() {
				if (tick != this)
					return;
				handler.postDelayed(this, interval);
				ba.raiseEvent2(Timer.this, false, tickSub, false);
			}
		};
		handler.postDelayed(tick, interval);
	}

	private void stop() {
		if (tick != null)
			handler.removeCallbacks(tick);
		tick = null;
	}
}
