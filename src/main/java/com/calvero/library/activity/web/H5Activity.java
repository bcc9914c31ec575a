package com.calvero.library.activity.web;

/**
 * Opens the "url" extra of the wap route; the page loading is AgentWebActivity's.
 */
public class H5Activity extends AgentWebActivity {
}
