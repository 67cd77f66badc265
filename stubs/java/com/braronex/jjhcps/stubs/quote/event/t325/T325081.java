/*
 * Quote-server stand-in: a CommunicationAssistant command with no body (325081), answered as T325021.
 */
package com.braronex.jjhcps.stubs.quote.event.t325;

public class T325081 extends T325021 {

}
