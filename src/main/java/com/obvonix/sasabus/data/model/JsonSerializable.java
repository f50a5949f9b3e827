package com.obvonix.sasabus.data.model;

/**
 * Indicates that the class can be serialized in the form of JSON
 */
public interface JsonSerializable{
}
