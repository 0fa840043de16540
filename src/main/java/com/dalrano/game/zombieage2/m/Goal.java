/*
 * Tracks one goal's progress toward a numeric target through reached, completed and failed flags,
 * queueing a notification under its key the first time it completes. configure must run before use
 * to set the key, limit and notify flag. reset clears progress, completed and failed but keeps
 * reached. Once reached is set, every progress setter, both complete methods, setReached and
 * setFailed leave state alone until configure rewrites reached.
 */
package com.dalrano.game.zombieage2.m;

import com.dalrano.game.zombieage2.pool.NotificationPool;

public class Goal {
    public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_6 = 6;
	public static final int TYPE_7 = 7;
	public static final int TYPE_8 = 8;
	public static final int TYPE_9 = 9;
	public static final int TYPE_10 = 10;
	private int type;
	private int target, progress, limit;
	private boolean completed, reached, notify, failed;
	private String key;

	public Goal(int type, int target) {
		this.type = type;
		this.target = target;
		this.progress = 0;
	}

	/**
	 * Only sets reached, never completed, and queues no notification; e.g. target 10 with progress
	 * 12 sets reached.
	 */
	public void setProgress(int progress) {
		if (!(reached||failed)){
			this.progress = progress;
			if (this.progress >= target) {
				reached = true;
			}
		}
	}

	/**
	 * Does nothing once reached, so a reached goal never becomes completed through this path.
	 */
	public void complete() {
		if (!completed&&!reached) {
		    if (!completed) {
		    	if (notify) {
		    		NotificationPool.getInstance().enqueue(getKey(), true);
		    	}
		    }
			completed = true;
		}
	}

	// completes only when i equals the target and the goal's limit is above the given one
	public void completeAtTarget(int i, int limit) {
		if (!completed&&!reached&&i==target) {
			if (this.limit<=limit) {
				return;
			}
		    if (!completed) {
		    	if (notify) {
		    		NotificationPool.getInstance().enqueue(getKey(), true);
		    	}
		    }
			completed = true;
		}
	}
	
	/**
	 * Treats target as an upper bound: with target 5, progress 6 fails, while 3 completes at once.
	 */
	public void setProgressAbove(int progress) {
		if (!(failed||reached)){
			this.progress = progress;
			if (this.progress > target) {
				failed = true;
			} else {
				if (!completed) {
					if (notify) {
						NotificationPool.getInstance().enqueue(getKey(), true);
					}
				}
				completed = true;
			}
		}
	}
	/**
	 * Treats target as a lower bound: with target 5, progress 4 fails, and 5 or more completes.
	 */
	public void setProgressBelow(int progress) {
		if (!(failed||reached)){
			this.progress = progress;
			if (this.progress < target) {
				failed = true;
			} else {
				if (!completed&&notify) {
						NotificationPool.getInstance().enqueue(getKey(), true);
				}
				completed = true;
			}
		}
	}
	
		/**
		 * Guarded by reached or completed instead of failed, so a failed goal can still complete
		 * here later, while a completed one stops taking progress.
		 */
		public void setProgressBelowChecked(int progress) {
			if (!(reached||completed)){
				this.progress = progress;
				if (this.progress < target) {
					failed = true;
				} else {
					if (!completed&&notify) {
							NotificationPool.getInstance().enqueue(getKey(), true);
					}
					completed = true;
				}
			}
	}
	
	/**
	 * Accumulates rather than replaces, and completes rather than setting reached; unlike the
	 * other setters it queues a notification whatever notify holds.
	 */
	public void addProgress(int progress) {
		if (!(reached||failed)){
			this.progress += progress;
			if (this.progress >= target) {
				if (!completed) {
					NotificationPool.getInstance().enqueue(getKey(), true);
				}
				completed = true;
			}
		}
	}

	public int getTarget() {
		return target;
	}

	public int getProgress() {
		return progress;
	}

	public int getLimit() {
		return limit;
	}

	public int getType() {
		return type;
	}

	public void setType(int t) {
		type = t;
	}

	public void setTarget(int t) {
		target = t;
	}

	/**
	 * reset runs first so a reused goal starts clean, and status restores reached; notify is false
	 * for TYPE_0, TYPE_4 and TYPE_6 and true for every other type, unknown ones included.
	 */
	public void configure(int type, int target, int limit, String key,
			boolean status) {
		reset();
		this.type = type;
		this.target = target;
		this.limit = limit;
		this.reached = status;
		this.key = key;
		switch (type) {
		default:
			notify = true;
			break;
		case TYPE_0:
			notify = false;
			break;
		case TYPE_1:
			notify = true;
			break;
		case TYPE_2:
			notify = true;
			break;
		case TYPE_3:
			notify = true;
			break;
		case TYPE_4:
			notify = false;
			break;
		case TYPE_5:
			notify = true;
			break;
		case TYPE_6:
			notify = false;
			break;
		case TYPE_7:
			notify = true;
			break;
		case TYPE_8:
			notify = true;
			break;
		case TYPE_9:
			notify = true;
			break;
		case TYPE_10:
			notify = true;
			break;			
		}
	}

	public String getKey() {
		return key;
	}

	public String getDescription() {
		return null;
	}

	public boolean isReached() {
		return reached;
	}

	public boolean isCompleted() {
		return completed;
	}

	public boolean isFailed() {
		return failed;
	}

	public void reset() {
		failed = false;
		progress = 0;
		completed = false;
	}

	public void setReached(boolean b) {
		if (!reached) {
			reached = b;
		}
	}

	public void setCompleted(boolean b) {
		completed = b;
	}

	public void setFailed(boolean b) {
		if (!reached) {
			failed = b;
		}
	}
}
