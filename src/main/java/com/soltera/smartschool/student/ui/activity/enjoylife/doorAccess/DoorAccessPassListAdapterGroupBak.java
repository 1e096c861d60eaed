/*
 * Declares an empty public class with no fields or methods.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

public class DoorAccessPassListAdapterGroupBak {
}
