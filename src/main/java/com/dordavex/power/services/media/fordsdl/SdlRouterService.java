/*
 * Router service class named by the bridge; it adds nothing to the library class.
 */
package com.dordavex.power.services.media.fordsdl;

public class SdlRouterService extends com.smartdevicelink.transport.SdlRouterService {
}
