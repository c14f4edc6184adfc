// Stand-in for the coolerfall download manager (com.coolerfall.download): the order in which queued
// requests start, higher first.
package com.coolerfall.download;

public enum Priority {
    LOW,
    NORMAL,
    HIGH
}
