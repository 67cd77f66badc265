/*
 * Quote-server stand-in: a CommunicationAssistant command with no body (325051), answered as T325021.
 */
package com.braronex.jjhcps.stubs.quote.event.t325;

public class T325051 extends T325021 {

}
