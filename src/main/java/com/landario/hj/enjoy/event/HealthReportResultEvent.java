/*
 * Carries a single health report id, which stays 0 until setHealthReportId is called.
 */
package com.landario.hj.enjoy.event;

public class HealthReportResultEvent {
	
	private int healthReportId;

	public int getHealthReportId() {
		return healthReportId;
	}

	public void setHealthReportId(int healthReportId) {
		this.healthReportId = healthReportId;
	}
	

}
