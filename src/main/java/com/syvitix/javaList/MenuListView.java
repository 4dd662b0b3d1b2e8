package com.syvitix.javaList;
