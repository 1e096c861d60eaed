/*
 * Holds three untyped lists and a list of BuildingTree entries; each entry carries a name, an int
 * id and its floors as a list of string-to-string maps. Every field is reached through a
 * getter/setter pair that returns the stored list itself.
 */
package com.soltera.smartschool.student.bean.onlinedorm;

import java.util.List;
import java.util.Map;

public class OnlineDormRoomBean {

    /**
     * Raw List with no element type, as are roomPriceList and roomOrientList; readers must cast
     * each element, and a wrong cast fails only at runtime with ClassCastException.
     */
    private List peopleNumList;
    private List<BuildingTree> buildingTree;
    private List roomPriceList;
    private List roomOrientList;


    public List getPeopleNumList() {
        return peopleNumList;
    }

    public void setPeopleNumList(List peopleNumList) {
        this.peopleNumList = peopleNumList;
    }

    public List getRoomPriceList() {
        return roomPriceList;
    }

    public void setRoomPriceList(List roomPriceList) {
        this.roomPriceList = roomPriceList;
    }

    public List getRoomOrientList() {
        return roomOrientList;
    }

    public void setRoomOrientList(List roomOrientList) {
        this.roomOrientList = roomOrientList;
    }

    public List<BuildingTree> getBuildingTree() {
        return buildingTree;
    }

    public void setBuildingTree(List<BuildingTree> buildingTree) {
        this.buildingTree = buildingTree;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing OnlineDormRoomBean and is
     * created with outerInstance.new BuildingTree().
     */
    public class BuildingTree {
        private String chose_name;
        private int id;
        /**
         * Each floor is a generic key-value map rather than a dedicated class.
         */
        private List<Map<String, String>> floorList;

        public String getChose_name() {
            return chose_name;
        }

        public void setChose_name(String chose_name) {
            this.chose_name = chose_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<Map<String, String>> getFloorList() {
            return floorList;
        }

        public void setFloorList(List<Map<String, String>> floorList) {
            this.floorList = floorList;
        }
    }

}
