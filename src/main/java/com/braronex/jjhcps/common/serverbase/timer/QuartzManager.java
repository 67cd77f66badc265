/*
 * Keeps a single Quartz scheduler for the whole process behind a static instance. The scheduler is
 * not made when the class loads. The first call to scheduleJob builds it from properties, starts
 * it and logs once. scheduleJob is synchronized, so concurrent first calls can't build two
 * schedulers.
 */
package com.braronex.jjhcps.common.serverbase.timer;

import java.util.Properties;

import org.apache.log4j.Logger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.simpl.SimpleThreadPool;

/**
 * 进程内唯一的Quartz调度器(内存存储, 10个线程, 不做联网的版本检查), 第一次加入任务时启动
 */
public class QuartzManager {

	private static Logger log = Logger.getLogger(QuartzManager.class);

	private static final QuartzManager instance = new QuartzManager();

	private Scheduler scheduler;

	private QuartzManager() {
	}

	public static QuartzManager getInstance() {
		return instance;
	}

	/**
	 * Creates and starts the scheduler on first use, then adds the job with its trigger.
	 */
	public synchronized void scheduleJob(JobDetail jobDetail, Trigger trigger) throws SchedulerException {
		// If getScheduler throws, the field stays null and the next call tries again.
		if (scheduler == null) {
			Properties props = new Properties();
			props.setProperty(StdSchedulerFactory.PROP_SCHED_SKIP_UPDATE_CHECK, "true");
			props.setProperty(StdSchedulerFactory.PROP_THREAD_POOL_CLASS, SimpleThreadPool.class.getName());
			// A SimpleThreadPool with ten threads means at most ten jobs run at once; any further
			// due triggers wait for a free thread.
			props.setProperty(StdSchedulerFactory.PROP_THREAD_POOL_PREFIX + ".threadCount", "10");
			scheduler = new StdSchedulerFactory(props).getScheduler();
			scheduler.start();
			log.info("quartz scheduler started");
		}
		// A job whose key is already stored makes Quartz throw ObjectAlreadyExistsException, a
		// SchedulerException, instead of replacing the job.
		scheduler.scheduleJob(jobDetail, trigger);
	}
}
