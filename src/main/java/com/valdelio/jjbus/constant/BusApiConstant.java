/*
 * Groups a base address and command paths for a separate open API. Nothing here joins them, and
 * JjbusClient does not read them, since it takes its domain from a system property.
 */
package com.valdelio.jjbus.constant;

public interface BusApiConstant {
    String BASE_URL = "http://openapi.jeonju.go.kr/jeonjubus/openApi/traffic";
    String APIKEY = "YOUR_API_KEY";
    String COMMAND_BUSLINE_INFO = "bus_location_busstop_info.do";
    String COMMAND_BUSSTOP_ARRIVAL_INFO = "bus_location_busstop_infomation.do";
    String COMMAND_BUSSTOP_THROUGH_BUS = "general_busstop.do";
    String COMMAND_ROUTE_BUSSTOPLIST = "bus_location_busstop_list.do";
    String COMMAND_ROUTE_ARRIVAL_INFO = "bus_stop_real_location.do";
    String COMMAND_BUSTRANS_INFO = "fromto_bus_search_transfer_detail.do";
}
