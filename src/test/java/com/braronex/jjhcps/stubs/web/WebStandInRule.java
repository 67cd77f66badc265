package com.braronex.jjhcps.stubs.web;

import java.io.File;

import org.junit.rules.ExternalResource;

/** The web stand-in on its port, from stubs/web/data, around a test class; a test may stop and start it again. */
public class WebStandInRule extends ExternalResource {

	private WebStandIn web;

	@Override
	protected void before() throws Exception {
		web = new WebStandIn(new File("stubs/web/data"));
		start();
	}

	@Override
	protected void after() {
		stop();
	}

	public void start() throws Exception {
		web.start(WebStandIn.DEFAULT_PORT);
	}

	public void stop() {
		web.stop();
	}

	public Messages getMessages() {
		return web.getMessages();
	}
}
