/*
 * Holds the string constants used to address the REST API: a base address, a version tag, and two
 * groups of names, sections and commands, each declared as an implicitly static final field of
 * this interface.
 */
package com.valdelio.buscomponent.constant;

public interface ApiConstant {
    /**
     * Base address of the API server; shared by every class that reads it through this interface.
     */
    String API_BASE_URL = "http://api-server.example";

    String API_VERSION = "v1";

    // section
    String SECTION_BOARD = "board";
    /**
     * Sections, listed alphabetically.
     */
    String SECTION_CATEGORY = "category";
    String SECTION_COUPON = "coupon";
    String SECTION_ENVIRONMENT = "env";
    String SECTION_ISSUE = "issue";
    String SECTION_REPLY = "reply";
    String SECTION_REVIEW = "review";
    String SECTION_STORE = "store";
    String SECTION_USERS = "users";

    // command
    String COMMAND_ADD = "add";
    /**
     * Commands.
     */
    String COMMAND_USE = "use";
    String COMMAND_AROUND = "around";
    String COMMAND_DELETE = "delete";
    String COMMAND_GET = "get";
    String COMMAND_GETWITHUUID = "getwithuuid";
    String COMMAND_INSERT = "insert";
    String COMMAND_LIST = "list";
    String COMMAND_MY = "my";
    String COMMAND_REGIST = "regist";
    String COMMAND_UPDATE = "update";
}
