/*
 * Holds a Lua function id together with its string argument; both are set in the constructor and
 * only read afterwards through the two getters.
 */
package com.syroren.common;

public class CallLuaObj {
	private int m_uFuncId;
	private String m_strArgs;

	public CallLuaObj(int uFuncId, String strArgs) {
		m_uFuncId = uFuncId;
		m_strArgs = strArgs;
	}

	public int getFuncId() {
		return m_uFuncId;
	}

	public String getArgs() {
		return m_strArgs;
	}
}
