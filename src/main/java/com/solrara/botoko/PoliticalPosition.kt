/*
 * Lists elected offices, each with a display label and the number of seats a voter may fill;
 * toString returns the label, so both councilor entries print identically.
 */
package com.solrara.botoko

enum class PoliticalPosition constructor(
	val label: String,
	val seats: Int
) {

	PRESIDENT("President", 1),
	VICE_PRESIDENT("Vice-President", 1),
	SENATOR("Senator", 12),
	PARTY_LIST_REPRESENTATIVE("Party-List Representative", 1),
	CONGRESSMAN("Congressman", 1),
	GOVERNOR("Governor", 1),
	VICE_GOVERNOR("Vice-Governor", 1),
	BOARD_MEMBER("Board Member", 7),
	MAYOR("Mayor", 1),
	VICE_MAYOR("Vice-Mayor", 1),
	COUNCILOR("Councilor", 8),
	BARANGAY_CHAIRMAN("Chairman", 1),
	BARANGAY_COUNCILOR("Councilor", 8);

	override fun toString(): String {
		return label
	}

}
