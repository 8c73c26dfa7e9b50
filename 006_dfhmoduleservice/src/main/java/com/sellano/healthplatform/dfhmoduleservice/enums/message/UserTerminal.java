/*
 * Defines the three user terminals a message can target, each with a fixed int ID and display
 * name, and AppointmentTypeEnum copies these IDs into its pushPort values.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.message;

public enum UserTerminal {

    SALES_TERMINAL(1, "销售端"),
    CLIENT_TERMINAL(2, "客户端"),
    DOCTOR_TERMINAL(3, "医生端");

    /**
     * 终端用户ID
     */
    private int terminalId;

    /**
     * 终端用户
     */
    private String terminalName;

    UserTerminal(int terminalId, String terminalName) {
        this.terminalId = terminalId;
        this.terminalName = terminalName;
    }

    public int getTerminalId() {
        return terminalId;
    }

    public String getTerminalName() {
        return terminalName;
    }
}
