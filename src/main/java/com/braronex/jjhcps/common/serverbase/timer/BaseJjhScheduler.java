/*
 * Base for repeating Quartz jobs: a subclass supplies an interval in milliseconds and a job body,
 * buildScheduler registers that subclass with an endlessly repeating trigger, and each firing
 * passes the stored content object to executeJjhJob.
 */
package com.braronex.jjhcps.common.serverbase.timer;

import com.braronex.jjhcps.common.util.JjhDateUtil;

import java.util.Date;

import org.apache.log4j.Logger;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.SimpleTrigger;
import org.quartz.StatefulJob;

public abstract class BaseJjhScheduler implements StatefulJob {

	private static final String contentObjKey = "contentObjKey";

	private static Logger log = Logger.getLogger(BaseJjhScheduler.class);
	
	private QuartzManager quartzManager = QuartzManager.getInstance();
	
	public abstract long getScanfrequency();
	
	protected Date getStartTime(){
		return new Date();
	}
	
	/**
	 * 构建
	 * @param contentObj
	 * @throws Exception
	 */
	public void buildScheduler(Object contentObj) throws Exception {
		
		long frequency = getScanfrequency();
		int repeatCount = -1;
		String fullName = this.getClass().getName();
		// The class name must contain "Scheduler" after its last dot; e.g. com.x.AlarmScheduler
		// gives ".Alarm", keeping the dot.
		String jobName = fullName.substring(fullName.lastIndexOf("."),fullName.indexOf("Scheduler"));
		
		JobDetail timeJob = new JobDetail(jobName + "Scheduler"
				+ System.currentTimeMillis(), "DEFAULT", this
				.getClass());
		
		// Quartz creates a new instance of the class for each firing, so the content travels in
		// the job data map.
		timeJob.getJobDataMap().put(contentObjKey, contentObj);
		
		// First fire comes from getStartTime() and frequency/1000 whole seconds (1500 ms counts as
		// 1); a repeat count of -1 and no end time repeat without end.
		SimpleTrigger timeTrigger = new SimpleTrigger(jobName + "Trigger"
				+ System.currentTimeMillis(), "DEFAULT",
				JjhDateUtil.secondsAddOrSub(getStartTime(), (int) (frequency / 1000)), null,
				repeatCount, frequency);
		
		quartzManager.scheduleJob(timeJob, timeTrigger);
	}
	
	/**
	 * Quartz键值对转换成Object
	 * @param context
	 * @throws JobExecutionException
	 */
	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		Object object = context.getJobDetail().getJobDataMap()
				.get(contentObjKey);
		if (object == null) {
			return;
		}

		// Exceptions from the job body are logged here and not passed on to Quartz.
		try {
			executeJjhJob(object);
		} catch (Exception e) {
			log.error("定时任务执行出错!", e);
		}
	}
	
	public abstract void executeJjhJob(Object contentObj) throws Exception ;

}
