// Ad stand-in: the bus settings of the reward ad (JlspBusUtil implements it). The ad stand-ins show
// no ad; JlspBusUtil writes its bus tags out, so no constant is needed here.
package com.daltero.constant;

/**
 * Declares no members, so implementing it adds only the type.
 */
public interface BusConfig {
}
